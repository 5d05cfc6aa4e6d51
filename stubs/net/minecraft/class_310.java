// Stand-in for the game client (not served by any registry).
package net.minecraft;

public class class_310 {
	private static final class_310 INSTANCE = new class_310();

	public class_746 field_1724;
	public final class_315 field_1690 = new class_315();
	public class_437 field_1755;
	public final class_327 field_1772 = new class_327();
	// The server joined; null in singleplayer.
	public class_642 serverEntry;

	public static class_310 method_1551() {
		return INSTANCE;
	}

	public class_642 method_1558() {
		return serverEntry;
	}
}
