// Stand-in for Fabric API's screen events (not served by any registry).
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ScreenEvents {
	public static final Event<AfterInit> AFTER_INIT = new Event<>(listeners -> (client, screen, scaledWidth, scaledHeight) ->
			listeners.forEach(listener -> listener.afterInit(client, screen, scaledWidth, scaledHeight)));
	private static final Map<class_437, Event<Remove>> REMOVE = new WeakHashMap<>();

	// Each screen instance has its own event.
	public static Event<Remove> remove(class_437 screen) {
		// A null screen gets an event here; Fabric throws.
		return REMOVE.computeIfAbsent(screen, key -> new Event<>(listeners -> removed -> listeners.forEach(listener -> listener.onRemove(removed))));
	}

	public interface AfterInit {
		void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
	}

	public interface Remove {
		void onRemove(class_437 screen);
	}
}
