// Stand-in for Fabric API's HUD element registry (not served by any registry).
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class HudElementRegistry {
	private static final List<HudElement> ELEMENTS = new ArrayList<>();

	// The stand-in draws no vanilla element, so attached elements keep the order they came in.
	public static void attachElementBefore(class_2960 before, class_2960 id, HudElement element) {
		ELEMENTS.add(element);
	}

	// The host's frame: every attached element draws once.
	public static void render(class_332 context, class_9779 tickCounter) {
		for (HudElement element : ELEMENTS) {
			element.render(context, tickCounter);
		}
	}
}
