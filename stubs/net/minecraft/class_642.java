// Stand-in for the game's server entry (not served by any registry).
package net.minecraft;

public class class_642 {
	public final String field_3761;

	public class_642(String address) {
		field_3761 = address;
	}
}
