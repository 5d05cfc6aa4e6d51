// Stand-in for the game's screen (not served by any registry).
package net.minecraft;

public class class_437 {
	public int field_22789;
	public int field_22790;
}
