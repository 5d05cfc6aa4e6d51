// Stand-in for Fabric Loader (not served by any registry).
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	// The working directory is the game folder.
	public Path getConfigDir() {
		return Path.of("config");
	}
}
