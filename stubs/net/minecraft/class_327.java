// Stand-in for the game's font (not served by any registry).
package net.minecraft;

public class class_327 {
	// Every character is 6 pixels wide.
	public int method_1727(String text) {
		// The game's font gives each character its own width.
		return 6 * text.length();
	}
}
