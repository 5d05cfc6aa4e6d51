// Stand-in for the game's client player (not served by any registry).
package net.minecraft;

public class class_746 {
	/**
	 * Ignores overlay and prints to stdout, unlike the game, which shows overlay messages above
	 * the hotbar and others in chat.
	 */
	public void method_7353(class_2561 message, boolean overlay) {
		System.out.println(message.getString());
	}
}
