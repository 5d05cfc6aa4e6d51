// Stand-in for Fabric Loader's client entry point (not served by any registry).
package net.fabricmc.api;

public interface ClientModInitializer {
	void onInitializeClient();
}
