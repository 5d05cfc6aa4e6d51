// Example that plays the host (the game client with Fabric Loader and Fabric API): it loads the mod and feeds it lines from standard input.
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_11909;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_437;
import net.minecraft.class_642;
import net.minecraft.class_746;
import net.minecraft.class_9779;

/**
 * All state sits in static fields and the client singleton; start must run once before handle,
 * which needs the dispatcher and player set up there.
 */
public class SkyblockHudExample {
	// The scaled game window.
	private static final int WIDTH = 427;
	private static final int HEIGHT = 240;
	/**
	 * Filled once by start; lines starting with a slash run against it with a null source.
	 */
	private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
	/**
	 * Last pointer position from a click, drag or release line; drag measures from here, 0,0
	 * before any.
	 */
	private static double mouseX;
	private static double mouseY;

	public static void main(String[] args) throws Exception {
		start();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = input.readLine(); line != null; line = input.readLine()) {
			handle(line.trim());
		}
	}

	// Loads the mod as Fabric Loader does: the metadata names the entry points, main ones first.
	public static void start() throws Exception {
		JsonObject entrypoints;
		try (Reader reader = new InputStreamReader(SkyblockHudExample.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			// Gson gives null for a missing entrypoints, main or client member, and the loops
			// below then throw.
			entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
		}
		// Each class needs a public no-argument constructor; all main initializers run before any
		// client one.
		for (JsonElement name : entrypoints.getAsJsonArray("main")) {
			((ModInitializer) create(name)).onInitialize();
		}
		for (JsonElement name : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) create(name)).onInitializeClient();
		}
		class_310.method_1551().field_1724 = new class_746();
		// Runs after all initializers, so every listener they registered adds its commands to the
		// shared dispatcher.
		ClientCommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, null);
	}

	private static Object create(JsonElement className) throws ReflectiveOperationException {
		return Class.forName(className.getAsString()).getConstructor().newInstance();
	}

	// One client tick, then what the line asks for.
	public static void handle(String line) throws Exception {
		class_310 client = class_310.method_1551();
		// Taken before the switch, so close and mouse lines act on the screen open when the line
		// began.
		class_437 screen = client.field_1755;
		// Every line ticks first, so tick listeners see a change one line later: after a server
		// line, the next line's tick notices it.
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
		if (line.startsWith("/")) {
			try {
				DISPATCHER.execute(line.substring(1), null);
			} catch (CommandSyntaxException exception) {
				System.out.println(exception.getMessage());
			}
			return;
		}

		// For chat +20 Kill Combo +12s, words[0] is chat and rest is +20 Kill Combo +12s; an empty
		// line reaches default.
		String[] words = line.split("\\s+");
		String rest = line.substring(words[0].length()).trim();
		switch (words[0]) {
			case "chat" -> ClientReceiveMessageEvents.CHAT.invoker().onReceiveChatMessage(class_2561.method_43470(rest), null, null, null, Instant.now());
			case "game" -> ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(class_2561.method_43470(rest), false);
			case "attack" -> AttackEntityCallback.EVENT.invoker().interact(client.field_1724, new class_1937(true), null, null, null);
			// A bare server line clears the entry, as in singleplayer.
			case "server" -> client.serverEntry = rest.isEmpty() ? null : new class_642(rest);
			// Toggles, so two hide lines restore the HUD.
			case "hide" -> client.field_1690.field_1842 = !client.field_1690.field_1842;
			case "open" -> {
				client.field_1755 = new class_408();
				client.field_1755.field_22789 = WIDTH;
				client.field_1755.field_22790 = HEIGHT;
				ScreenEvents.AFTER_INIT.invoker().afterInit(client, client.field_1755, WIDTH, HEIGHT);
			}
			case "close" -> {
				client.field_1755 = null;
				// With no screen open, the remove event of a null screen fires.
				ScreenEvents.remove(screen).invoker().onRemove(screen);
			}
			case "click" -> ScreenMouseEvents.allowMouseClick(screen).invoker().allowMouseClick(screen, mouse(words));
			case "drag" -> {
				double fromX = mouseX;
				double fromY = mouseY;
				class_11909 click = mouse(words);
				// Amounts are moves since the last mouse line: click 20 15 then drag 100 60 gives
				// 80 and 45.
				ScreenMouseEvents.allowMouseDrag(screen).invoker().allowMouseDrag(screen, click, mouseX - fromX, mouseY - fromY);
			}
			case "release" -> ScreenMouseEvents.allowMouseRelease(screen).invoker().allowMouseRelease(screen, mouse(words));
			// Fractions allowed: wait 1.5 sleeps 1500 ms.
			case "wait" -> Thread.sleep((long) (Double.parseDouble(rest) * 1000));
			case "render" -> HudElementRegistry.render(new class_332(), new class_9779());
			default -> System.out.println("Unknown line: " + line);
		}
	}

	private static class_11909 mouse(String[] words) {
		mouseX = Double.parseDouble(words[1]);
		mouseY = Double.parseDouble(words[2]);
		// Needs x and y after the word; the button defaults to 0. The position is kept for the
		// next drag.
		return new class_11909(mouseX, mouseY, words.length > 3 ? Integer.parseInt(words[3]) : 0);
	}
}
