/*
 * Tests drive the mod in one process through the example host: start runs once for the class, then
 * each test feeds lines or calls the shared CONFIG and TIMERS. Checks read printed draw calls and
 * command replies, or the config file read back from disk. All tests share the client singleton,
 * CONFIG, TIMERS and that file, so reset restores them before each test.
 */
package com.example.client;

import static com.example.client.ExampleModClient.CONFIG;
import static com.example.client.ExampleModClient.TIMERS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import example.SkyblockHudExample;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_11909;
import net.minecraft.class_1269;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_437;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Drives the mod as the game would, through the example that plays the host; runs in target/.
class SkyblockHudTest {
	/**
	 * Relative to the working directory, where the mod keeps its config.
	 */
	private static final Path FILE = Path.of("config", "skyblock-hud.json");
	private static String startLog;
	private static boolean writtenAtStart;

	interface Action {
		void run() throws Exception;
	}

	@BeforeAll
	static void start() throws Exception {
		// Deleted first so writtenAtStart shows that start itself wrote the file.
		Files.deleteIfExists(FILE);
		startLog = printed(SkyblockHudExample::start);
		writtenAtStart = Files.exists(FILE);
	}

	@BeforeEach
	void reset() throws Exception {
		// Closes any screen and rejoins a Hypixel address; each of these lines also ticks once.
		run("close", "server mc.hypixel.net");
		SkyblockHudConfig defaults = new SkyblockHudConfig();
		// Copies each public field of a fresh config into the shared one, so the mod's object is
		// kept but holds defaults.
		for (Field field : SkyblockHudConfig.class.getFields()) {
			field.set(CONFIG, field.get(defaults));
		}
		// Saved so tests reading the file back also see defaults, such as x 8.
		CONFIG.save();
		TIMERS.startCombo(0);
		TIMERS.markMinerReady();
		class_310.method_1551().field_1690.field_1842 = false;
	}

	// Everything printed, standard output and the log, while the action runs.
	private static String printed(Action action) throws Exception {
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Both streams go to one autoflushed buffer, so output keeps its order; finally restores
		// them even when the action throws.
		PrintStream capture = new PrintStream(buffer, true, StandardCharsets.UTF_8);
		System.setOut(capture);
		System.setErr(capture);
		try {
			action.run();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return buffer.toString(StandardCharsets.UTF_8);
	}

	private static String run(String... lines) throws Exception {
		return printed(() -> {
			for (String line : lines) {
				SkyblockHudExample.handle(line);
			}
		});
	}

	/**
	 * True means every listener let the click through; false means one took it.
	 */
	private static boolean click(double x, double y, int button) {
		class_437 screen = class_310.method_1551().field_1755;
		return ScreenMouseEvents.allowMouseClick(screen).invoker().allowMouseClick(screen, new class_11909(x, y, button));
	}

	@Test
	void loadingLogsAndWritesTheConfig() {
		assertTrue(startLog.contains("SkyBlock HUD loaded."));
		assertTrue(writtenAtStart);
	}

	@Test
	void configFileIsReadBackOrFallsBackToDefaults() throws Exception {
		Files.delete(FILE);
		assertEquals(5, SkyblockHudConfig.load().comboSeconds);
		assertTrue(Files.readString(FILE).contains("\"comboSeconds\": 5"));
		// A partial file keeps its keys and defaults the rest, so y stays 8.
		Files.writeString(FILE, "{\"x\": 40, \"hypixelOnly\": false}");
		SkyblockHudConfig edited = SkyblockHudConfig.load();
		assertEquals(40, edited.x);
		assertFalse(edited.hypixelOnly);
		assertEquals(8, edited.y);
		// An empty file and a broken one both give defaults; the broken one must print Could not
		// load.
		Files.writeString(FILE, "");
		assertEquals(8, SkyblockHudConfig.load().x);
		Files.writeString(FILE, "{\"x\": ");
		assertTrue(printed(() -> assertEquals(8, SkyblockHudConfig.load().x)).contains("Could not load"));
	}

	@Test
	void hudBoxDrawsTitleAndRowsWithAWhiteBorderWhileChatIsOpen() throws Exception {
		String frame = run("render");
		// The box sits at the default 8,8 and is 142 by 54; its border turns white once the chat
		// screen is open.
		assertTrue(frame.contains("outline 8,8 142x54 #FF4DA6FF"));
		assertTrue(frame.contains("text \"SkyBlock Timers\" 15,14"));
		assertTrue(frame.contains("text \"Combo extend\" 15,28"));
		assertTrue(frame.contains("text \"ready\""));
		assertTrue(frame.contains("text \"Miner active\" 15,50"));
		assertTrue(run("open", "render").contains("outline 8,8 142x54 #FFFFFFFF"));
	}

	@Test
	void hudBoxHiddenWhenDisabledUnderF1OrOffHypixelWithoutTimers() throws Exception {
		CONFIG.enabled = false;
		assertEquals("", run("render"));
		CONFIG.enabled = true;
		assertEquals("", run("hide", "render"));
		// The first hide hides, the second shows again, yet off Hypixel with no timer nothing
		// draws; a running combo then draws even off Hypixel.
		assertEquals("", run("hide", "server play.example.net", "render"));
		TIMERS.startCombo(5);
		assertTrue(run("render").contains("text \"5s\""));
	}

	@Test
	void serverDetectionFollowsEachTick() throws Exception {
		assertEquals("", run("server play.example.net", "render"));
		assertFalse(run("server mc.hypixel.net", "render").isEmpty());
		assertEquals("", run("server", "render"));
		// Matching ignores case and is not tied to one exact host: Alpha.HYPIXEL.io counts.
		assertFalse(run("server Alpha.HYPIXEL.io", "render").isEmpty());
	}

	@Test
	void comboStartsAndEndsFromMessages() throws Exception {
		run("chat +20 Kill Combo +12s");
		assertEquals(12_000, TIMERS.getComboRemainingMs(), 500);
		run("game Your Kill Combo has expired!");
		assertEquals(0, TIMERS.getComboRemainingMs());
	}

	@Test
	void comboMessageRules() {
		CONFIG.comboSeconds = 9;
		// Cases run in order on one timer, so a message that sets nothing keeps the last value:
		// the speed message leaves 4s. 2.5s shows as 3s because formatting rounds up, and a
		// time-less combo message uses the configured 9s.
		String[][] cases = {
				{"combo 1:30", "1:30"},
				{"Combo expired in 5s", "ready"},
				{"Combo +1.5 min", "1:30"},
				{"combo 2.5s", "3s"},
				{"+5 Kill Combo", "9s"},
				{"Combo 10 more kills", "9s"},
				{"\u00A76Co\u00A7cmbo \u00A7a+4s", "4s"},
				{"You gained 20s of speed", "4s"}};
		for (String[] message : cases) {
			TIMERS.handleMessage(message[0]);
			assertEquals(message[1], SkyblockHudTimers.formatTime(TIMERS.getComboRemainingMs()), message[0]);
		}
	}

	@Test
	void minerAbilityFromMessagesShowsCooldownWithoutActiveTime() throws Exception {
		run("game You used your Mining Speed Boost Pickaxe Ability!");
		assertEquals(20_000, TIMERS.getMinerActiveRemainingMs(), 500);
		assertEquals(100_000, TIMERS.getMinerCooldownRemainingMs(), 500);
		run("chat Mining Speed Boost is now available!");
		assertFalse(TIMERS.hasAnyTimer());
	}

	@Test
	void minerMessageRules() {
		TIMERS.handleMessage("Mining Speed Boost is on cooldown for 30s");
		assertEquals(30_000, TIMERS.getMinerCooldownRemainingMs(), 500);
		TIMERS.handleMessage("Pickobulus is ready again, no cooldown");
		assertFalse(TIMERS.hasAnyTimer());
		TIMERS.handleMessage("Maniac Miner: wait");
		assertEquals(1_000, TIMERS.getMinerCooldownRemainingMs(), 500);
		CONFIG.minerDurationSeconds = 10;
		CONFIG.minerCooldownSeconds = 50;
		// With duration 10 and cooldown 50, the active part is 10s and the cooldown left after it
		// is 50 − 10 = 40s.
		TIMERS.handleMessage("You cast Maniac Miner");
		assertEquals(10_000, TIMERS.getMinerActiveRemainingMs(), 500);
		assertEquals(40_000, TIMERS.getMinerCooldownRemainingMs(), 500);
	}

	@Test
	void attackInTheClientWorldRestartsComboAndPasses() {
		CONFIG.comboSeconds = 7;
		// An attack in a non-client world starts nothing; in the client world the combo restarts
		// at 7s. Both pass, so later listeners still run.
		assertEquals(class_1269.field_5811, AttackEntityCallback.EVENT.invoker().interact(null, new class_1937(false), null, null, null));
		assertEquals(0, TIMERS.getComboRemainingMs());
		assertEquals(class_1269.field_5811, AttackEntityCallback.EVENT.invoker().interact(null, new class_1937(true), null, null, null));
		assertEquals(7_000, TIMERS.getComboRemainingMs(), 500);
	}

	@Test
	void toggleCommandsFlipSaveAndTell() throws Exception {
		// The whole output is one reply line, and the flipped value is already in the file.
		assertEquals("SkyBlock HUD disabled.\n", run("/skyhud toggle"));
		assertFalse(SkyblockHudConfig.load().enabled);
		assertEquals("Hypixel-only mode disabled.\n", run("/skyhud hypixelOnly"));
		assertFalse(SkyblockHudConfig.load().hypixelOnly);
	}

	@Test
	void comboCommandSavesStartsClearsAndRefusesOutOfRange() throws Exception {
		run("/skyhud combo 7");
		assertEquals(7, SkyblockHudConfig.load().comboSeconds);
		assertEquals(7_000, TIMERS.getComboRemainingMs(), 500);
		// Combo 0 clears the timer and stores 1; 301 is refused, naming the value, and changes
		// nothing.
		run("/skyhud combo 0");
		assertEquals(1, SkyblockHudConfig.load().comboSeconds);
		assertEquals(0, TIMERS.getComboRemainingMs());
		assertTrue(run("/skyhud combo 301").contains("301"));
		assertEquals(1, CONFIG.comboSeconds);
	}

	@Test
	void minerCommandsStartMarkReadyAndRefuseOutOfRange() throws Exception {
		run("/skyhud miner start 30 90");
		assertEquals(30_000, TIMERS.getMinerActiveRemainingMs(), 500);
		// start 30 90 gives 30s active and 90 − 30 = 60s of cooldown after it.
		assertEquals(60_000, TIMERS.getMinerCooldownRemainingMs(), 500);
		assertEquals(90, SkyblockHudConfig.load().minerCooldownSeconds);
		run("/skyhud miner ready");
		assertFalse(TIMERS.hasAnyTimer());
		// Each is out of range for duration or cooldown and starts no timer.
		for (String command : new String[] {"/skyhud miner start 0 5", "/skyhud miner start 601 5", "/skyhud miner start 5 1201"}) {
			assertTrue(run(command).contains("out of range"), command);
		}
		assertFalse(TIMERS.hasAnyTimer());
	}

	@Test
	void dragMovesTheBoxAndSavesOnRelease() throws Exception {
		// The click at 20,15 falls inside the box at 8,8; the drag moves it by 80,45 to 88,53, and
		// only the release saves it.
		run("open", "click 20 15", "drag 100 60");
		assertEquals(88, CONFIG.x);
		assertEquals(53, CONFIG.y);
		assertEquals(8, SkyblockHudConfig.load().x);
		run("release 100 60");
		assertEquals(53, SkyblockHudConfig.load().y);
	}

	@Test
	void dragIsClampedToTheScreenAndOtherClicksPass() throws Exception {
		run("open");
		// Right button passes; a left click outside the box passes too and grabs nothing, so the
		// drag that follows leaves x at 8.
		assertTrue(click(20, 15, 1));
		assertTrue(click(300, 200, 0));
		run("drag 300 200");
		assertEquals(8, CONFIG.x);
		assertFalse(click(20, 15, 0));
		// Drags are clamped so the box stays in the 427 by 240 window; closing the screen saves
		// the clamped 0.
		run("drag 1000 1000");
		assertEquals(427 - SkyblockHudRenderer.WIDTH, CONFIG.x);
		assertEquals(240 - SkyblockHudRenderer.HEIGHT, CONFIG.y);
		run("drag -50 -50", "close");
		assertEquals(0, SkyblockHudConfig.load().x);
	}

	@Test
	void timeFormatRoundsUpToWholeSeconds() {
		// 0 shows ready; any part of a second rounds up, so 1 ms is 1s and 60001 ms is 1:01.
		assertEquals("ready", SkyblockHudTimers.formatTime(0));
		assertEquals("1s", SkyblockHudTimers.formatTime(1));
		assertEquals("1:00", SkyblockHudTimers.formatTime(60_000));
		assertEquals("1:01", SkyblockHudTimers.formatTime(60_001));
	}
}
