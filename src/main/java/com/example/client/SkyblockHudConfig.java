/*
 * Holds the HUD settings as public fields that Gson reads from and writes to a pretty-printed JSON
 * file in the loader's config directory. load is called once at startup, and save is called after
 * each command change and at the end of each drag.
 */
package com.example.client;

import com.example.ExampleMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class SkyblockHudConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("skyblock-hud.json");

	public boolean enabled = true;
	public boolean hypixelOnly = true;
	public int x = 8;
	public int y = 8;
	public int comboSeconds = 5;
	public int minerDurationSeconds = 20;
	public int minerCooldownSeconds = 120;

	public static SkyblockHudConfig load() {
		// A missing file is written with defaults right away so it exists for later edits.
		if (!Files.exists(PATH)) {
			SkyblockHudConfig config = new SkyblockHudConfig();
			config.save();
			return config;
		}

		try {
			SkyblockHudConfig config = GSON.fromJson(Files.readString(PATH), SkyblockHudConfig.class);
			// Gson returns null for empty input; because the class has an implicit no-argument
			// constructor, keys missing from the JSON keep their initializer defaults.
			return config == null ? new SkyblockHudConfig() : config;
		} catch (IOException | RuntimeException exception) {
			// Malformed JSON lands here, and the bad file stays on disk until the next save
			// overwrites it.
			ExampleMod.LOGGER.warn("Could not load SkyBlock HUD config, using defaults.", exception);
			return new SkyblockHudConfig();
		}
	}

	public void save() {
		try {
			// Write failures are only logged, so the in-memory settings still apply for the rest
			// of the session.
			Files.createDirectories(PATH.getParent());
			Files.writeString(PATH, GSON.toJson(this));
		} catch (IOException exception) {
			ExampleMod.LOGGER.warn("Could not save SkyBlock HUD config.", exception);
		}
	}
}
