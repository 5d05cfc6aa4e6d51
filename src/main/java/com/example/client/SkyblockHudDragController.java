/*
 * Lets the player move the HUD box with the left mouse button while the chat screen is open,
 * writing the new position into the shared config. register stores that config and, each time a
 * qualifying screen initializes, hooks its click, drag, release and removal events. A click inside
 * the box starts a drag and records the cursor offset, drag events move the box within screen
 * bounds, and release or closing the screen ends the drag and saves once. Drag state lives in
 * static fields, so there is a single drag at a time.
 */
package com.example.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.class_11909;
import net.minecraft.class_408;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class SkyblockHudDragController {
	private static SkyblockHudConfig config;
	private static boolean dragging;
	private static int dragOffsetX;
	private static int dragOffsetY;

	private SkyblockHudDragController() {
	}

	public static void register(SkyblockHudConfig hudConfig) {
		config = hudConfig;
		// Listeners belong to one screen instance, so they are attached again every time a chat
		// screen initializes.
		ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
			if (!canDragOn(screen)) {
				return;
			}

			ScreenMouseEvents.allowMouseClick(screen).register(SkyblockHudDragController::allowMouseClick);
			ScreenMouseEvents.allowMouseDrag(screen).register(SkyblockHudDragController::allowMouseDrag);
			ScreenMouseEvents.allowMouseRelease(screen).register(SkyblockHudDragController::allowMouseRelease);
			// Closing the screen mid-drag still ends the drag and saves, even if no release event
			// arrives.
			ScreenEvents.remove(screen).register(removedScreen -> finishDrag());
		});
	}

	public static boolean isDragging() {
		return dragging;
	}

	// The HUD can only be moved while the chat screen is open.
	public static boolean canDragOn(class_437 screen) {
		return screen instanceof class_408;
	}

	private static boolean allowMouseClick(class_437 screen, class_11909 event) {
		// Clicks where event.method_74245() is not 0, or outside the box, return true and reach
		// the screen as usual.
		if (event.method_74245() != 0 || !isInsideHud(event.comp_4798(), event.comp_4799())) {
			return true;
		}

		dragging = true;
		// The offset keeps the grabbed point under the cursor: a click at (20, 15) on a box at (8,
		// 8) stores (12, 7), so a cursor at (100, 50) puts the box at (88, 43).
		dragOffsetX = (int) event.comp_4798() - config.x;
		dragOffsetY = (int) event.comp_4799() - config.y;
		// Returning false consumes the click so the screen does not also handle it.
		return false;
	}

	private static boolean allowMouseDrag(class_437 screen, class_11909 event, double deltaX, double deltaY) {
		if (!dragging) {
			return true;
		}

		// Keeps the whole box on screen; at width 320 the largest x is 178, and Math.max keeps the
		// upper bound at 0 or more on screens narrower than the box.
		config.x = clamp((int) event.comp_4798() - dragOffsetX, 0, Math.max(0, screen.field_22789 - SkyblockHudRenderer.WIDTH));
		config.y = clamp((int) event.comp_4799() - dragOffsetY, 0, Math.max(0, screen.field_22790 - SkyblockHudRenderer.HEIGHT));
		return false;
	}

	private static boolean allowMouseRelease(class_437 screen, class_11909 event) {
		if (dragging) {
			finishDrag();
			return false;
		}

		return true;
	}

	private static void finishDrag() {
		if (dragging) {
			// Checking the flag first means release followed by screen removal saves only once.
			dragging = false;
			config.save();
		}
	}

	private static boolean isInsideHud(double mouseX, double mouseY) {
		// Edges count as inside, so a box at x 8 accepts mouse x from 8 to 150.
		return config != null
				&& mouseX >= config.x
				&& mouseX <= config.x + SkyblockHudRenderer.WIDTH
				&& mouseY >= config.y
				&& mouseY <= config.y + SkyblockHudRenderer.HEIGHT;
	}

	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}
}
