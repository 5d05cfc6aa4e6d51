// Stand-in for the game's world (not served by any registry).
package net.minecraft;

public class class_1937 {
	private final boolean client;

	public class_1937(boolean client) {
		this.client = client;
	}

	// True for the client's copy of the world.
	public boolean method_8608() {
		return client;
	}
}
