// Stand-in for the game's options (not served by any registry).
package net.minecraft;

public class class_315 {
	// Set while the HUD is hidden (F1).
	public boolean field_1842;
}
