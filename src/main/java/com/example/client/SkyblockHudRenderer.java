/*
 * Draws the timer box as a HUD layer on each frame, reading remaining times from the timer object
 * at draw time. render checks visibility and whether the box is being edited, then renderBox draws
 * the background, outline, title and one row per entry from buildRows. Position comes from the
 * shared config, so a drag shows on the next frame. WIDTH and HEIGHT are public because the drag
 * controller uses them for hit testing and clamping.
 */
package com.example.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class SkyblockHudRenderer implements HudElement {
	/**
	 * Rows sit at offsets 20, 31 and 42 below the top, so another row needs a larger HEIGHT.
	 */
	public static final int WIDTH = 142;
	public static final int HEIGHT = 54;

	/**
	 * Colors are ARGB; the 0xA0 alpha makes only the background translucent.
	 */
	private static final int BACKGROUND = 0xA0101010;
	private static final int BORDER = 0xFF4DA6FF;
	private static final int TITLE = 0xFFFFFFFF;
	private static final int LABEL = 0xFFBFC7D5;
	private static final int GOOD = 0xFF6CFF8F;
	private static final int WARN = 0xFFFFD166;
	private static final int DIM = 0xFF7D8796;

	private final SkyblockHudConfig config;
	private final SkyblockHudTimers timers;

	public SkyblockHudRenderer(SkyblockHudConfig config, SkyblockHudTimers timers) {
		this.config = config;
		this.timers = timers;
	}

	@Override
	public void render(class_332 graphics, class_9779 deltaTracker) {
		// Nothing is drawn when shouldRender is false or when client.field_1690.field_1842 is set.
		if (!timers.shouldRender() || class_310.method_1551().field_1690.field_1842) {
			return;
		}

		// The outline turns white while the chat screen is open or a drag is running, marking the
		// box as movable.
		boolean editing = SkyblockHudDragController.canDragOn(class_310.method_1551().field_1755)
				|| SkyblockHudDragController.isDragging();
		renderBox(graphics, config.x, config.y, editing);
	}

	public void renderBox(class_332 graphics, int x, int y, boolean editing) {
		class_310 client = class_310.method_1551();
		class_327 font = client.field_1772;
		graphics.method_25294(x, y, x + WIDTH, y + HEIGHT, BACKGROUND);
		graphics.method_73198(x, y, WIDTH, HEIGHT, editing ? TITLE : BORDER);

		graphics.method_51433(font, "SkyBlock Timers", x + 7, y + 6, TITLE, false);

		int rowY = y + 20;
		for (Row row : buildRows()) {
			graphics.method_51433(font, row.label, x + 7, rowY, LABEL, false);
			// Values are right-aligned inside the box.
			int valueX = x + WIDTH - 7 - font.method_1727(row.value);
			graphics.method_51433(font, row.value, valueX, rowY, row.color, false);
			// Fixed 11-pixel pitch between rows.
			rowY += 11;
		}
	}

	private List<Row> buildRows() {
		List<Row> rows = new ArrayList<>();
		long combo = timers.getComboRemainingMs();
		long minerActive = timers.getMinerActiveRemainingMs();
		long minerCooldown = timers.getMinerCooldownRemainingMs();

		rows.add(new Row("Combo extend", combo > 0 ? SkyblockHudTimers.formatTime(combo) : "none", combo > 0 ? GOOD : DIM));

		// With a 20 s duration and 120 s cooldown, 5 s after use this row shows 1:40 while Miner
		// active shows 15s.
		if (minerCooldown > 0) {
			rows.add(new Row("Miner ability", SkyblockHudTimers.formatTime(minerCooldown), WARN));
		} else {
			rows.add(new Row("Miner ability", "ready", GOOD));
		}

		rows.add(new Row("Miner active", minerActive > 0 ? SkyblockHudTimers.formatTime(minerActive) : "none", minerActive > 0 ? GOOD : DIM));
		return rows;
	}

	@Environment(EnvType.CLIENT)
	private record Row(String label, String value, int color) {
	}
}
