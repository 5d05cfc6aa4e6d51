// Stand-in for Fabric API's screen mouse events (not served by any registry).
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_11909;
import net.minecraft.class_437;

// Each screen instance has its own events; the first listener that answers false stops one.
public final class ScreenMouseEvents {
	/**
	 * Fabric API also has before, after and scroll events per screen; here only the allow events
	 * exist.
	 */
	private static final Map<class_437, Event<AllowMouseClick>> CLICK = new WeakHashMap<>();
	private static final Map<class_437, Event<AllowMouseDrag>> DRAG = new WeakHashMap<>();
	private static final Map<class_437, Event<AllowMouseRelease>> RELEASE = new WeakHashMap<>();

	public static Event<AllowMouseClick> allowMouseClick(class_437 screen) {
		return CLICK.computeIfAbsent(screen, key -> new Event<>(listeners -> (target, click) ->
				listeners.stream().allMatch(listener -> listener.allowMouseClick(target, click))));
	}

	public static Event<AllowMouseDrag> allowMouseDrag(class_437 screen) {
		return DRAG.computeIfAbsent(screen, key -> new Event<>(listeners -> (target, click, horizontal, vertical) ->
				listeners.stream().allMatch(listener -> listener.allowMouseDrag(target, click, horizontal, vertical))));
	}

	public static Event<AllowMouseRelease> allowMouseRelease(class_437 screen) {
		return RELEASE.computeIfAbsent(screen, key -> new Event<>(listeners -> (target, click) ->
				listeners.stream().allMatch(listener -> listener.allowMouseRelease(target, click))));
	}

	public interface AllowMouseClick {
		boolean allowMouseClick(class_437 screen, class_11909 click);
	}

	public interface AllowMouseDrag {
		boolean allowMouseDrag(class_437 screen, class_11909 click, double horizontalAmount, double verticalAmount);
	}

	public interface AllowMouseRelease {
		boolean allowMouseRelease(class_437 screen, class_11909 click);
	}
}
