// Stand-in for Fabric API's received message events (not served by any registry).
package net.fabricmc.fabric.api.client.message.v1;

import java.time.Instant;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;

public final class ClientReceiveMessageEvents {
	public static final Event<Chat> CHAT = new Event<>(listeners -> (message, signedMessage, sender, params, receivedAt) ->
			listeners.forEach(listener -> listener.onReceiveChatMessage(message, signedMessage, sender, params, receivedAt)));
	public static final Event<Game> GAME = new Event<>(listeners -> (message, overlay) ->
			listeners.forEach(listener -> listener.onReceiveGameMessage(message, overlay)));

	public interface Chat {
		/**
		 * Signed message, sender and params are untyped here; Fabric API types them.
		 */
		void onReceiveChatMessage(class_2561 message, Object signedMessage, Object sender, Object params, Instant receivedAt);
	}

	public interface Game {
		void onReceiveGameMessage(class_2561 message, boolean overlay);
	}
}
