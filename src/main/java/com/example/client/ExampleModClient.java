/*
 * Wires the client side around one config and one timer object, both shared by every hook
 * registered here. Chat and game messages and local attacks feed the timer state, and each client
 * tick refreshes the server check that decides visibility. The HUD element reads config and timers
 * on every frame, and the drag controller writes the box position into the same config. The
 * /skyhud commands change config fields, save them at once and, for combo and miner, restart the
 * matching timer.
 */
package com.example.client;

import com.example.ExampleMod;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1269;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class ExampleModClient implements ClientModInitializer {
	/**
	 * Static initializers run in order, so the config file is read or created before TIMERS is
	 * built from it and before onInitializeClient runs.
	 */
	public static final SkyblockHudConfig CONFIG = SkyblockHudConfig.load();
	public static final SkyblockHudTimers TIMERS = new SkyblockHudTimers(CONFIG);

	@Override
	public void onInitializeClient() {
		// Attached before the vanilla chat element, so chat is drawn over the box.
		HudElementRegistry.attachElementBefore(VanillaHudElements.CHAT, class_2960.method_60655(ExampleMod.MOD_ID, "timers"), new SkyblockHudRenderer(CONFIG, TIMERS));

		// Both message kinds go through the same parser as plain strings; handleMessage strips
		// section-sign codes and lowercases before matching keywords.
		ClientReceiveMessageEvents.CHAT.register((message, signedMessage, sender, params, receivedAt) ->
				TIMERS.handleMessage(message.getString()));
		ClientReceiveMessageEvents.GAME.register((message, overlay) ->
				TIMERS.handleMessage(message.getString()));

		// Only refreshes the combo when world.method_8608() is true, and returns the same
		// class_1269.field_5811 value for every hit.
		AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
			if (world.method_8608()) {
				TIMERS.refreshComboFromHit();
			}
			return class_1269.field_5811;
		});

		// The tick only re-evaluates the server address; timers count down by wall-clock time, not
		// by ticks.
		ClientTickEvents.END_CLIENT_TICK.register(TIMERS::tick);
		// The drag controller keeps this same config instance, so moving the box changes the x and
		// y the renderer reads on the next frame.
		SkyblockHudDragController.register(CONFIG);

		// Each subcommand returns 1 to report success to Brigadier.
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) -> dispatcher.register(ClientCommandManager.literal("skyhud")
				.then(ClientCommandManager.literal("toggle").executes(context -> {
					// Toggles are flipped and saved straight away, so a crash later does not lose
					// them.
					CONFIG.enabled = !CONFIG.enabled;
					CONFIG.save();
					sendClientMessage("SkyBlock HUD " + (CONFIG.enabled ? "enabled" : "disabled") + ".");
					return 1;
				}))
				.then(ClientCommandManager.literal("hypixelOnly").executes(context -> {
					CONFIG.hypixelOnly = !CONFIG.hypixelOnly;
					CONFIG.save();
					sendClientMessage("Hypixel-only mode " + (CONFIG.hypixelOnly ? "enabled" : "disabled") + ".");
					return 1;
				}))
				.then(ClientCommandManager.literal("combo")
						.then(ClientCommandManager.argument("seconds", IntegerArgumentType.integer(0, 300))
								.executes(context -> {
									int seconds = IntegerArgumentType.getInteger(context, "seconds");
									// The stored length is at least 1 so later hits always start a
									// timer, but the raw value is passed on: "combo 0" saves 1 and
									// clears the running combo.
									CONFIG.comboSeconds = Math.max(1, seconds);
									CONFIG.save();
									TIMERS.startCombo(seconds);
									return 1;
								})))
				.then(ClientCommandManager.literal("miner")
						.then(ClientCommandManager.literal("ready").executes(context -> {
							// Clears both the active and cooldown deadlines so the box shows the
							// ability as ready at once.
							TIMERS.markMinerReady();
							return 1;
						}))
						.then(ClientCommandManager.literal("start")
								.then(ClientCommandManager.argument("duration", IntegerArgumentType.integer(1, 600))
										.then(ClientCommandManager.argument("cooldown", IntegerArgumentType.integer(1, 1200))
												.executes(context -> {
													int duration = IntegerArgumentType.getInteger(context, "duration");
													int cooldown = IntegerArgumentType.getInteger(context, "cooldown");
													// These become the defaults used when a chat message
													// says the ability was used; with cooldown 10 and
													// duration 20 the cooldown row shows ready
													// throughout, because displayed cooldown subtracts
													// active time.
													CONFIG.minerDurationSeconds = duration;
													CONFIG.minerCooldownSeconds = cooldown;
													CONFIG.save();
													TIMERS.startMinerAbility(duration, cooldown);
													return 1;
												})))))));
	}

	/**
	 * Shows feedback only in the local chat and does nothing while client.field_1724 is null.
	 */
	private static void sendClientMessage(String message) {
		class_310 client = class_310.method_1551();
		if (client.field_1724 != null) {
			client.field_1724.method_7353(class_2561.method_43470(message), false);
		}
	}
}
