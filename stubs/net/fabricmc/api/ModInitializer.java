// Stand-in for Fabric Loader's main entry point (not served by any registry).
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
