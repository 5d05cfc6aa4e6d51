// Stand-in for the game's identifier (not served by any registry).
package net.minecraft;

public final class class_2960 {
	private final String id;

	private class_2960(String id) {
		this.id = id;
	}

	public static class_2960 method_60655(String namespace, String path) {
		// No character check here; the game throws on invalid ids.
		return new class_2960(namespace + ":" + path);
	}
}
