/*
 * Keeps three wall-clock deadlines in epoch milliseconds, for combo end, miner active end and
 * miner ready, where 0 or any past time means no timer. Commands, attack hits and parsed chat text
 * set them, and the getters recompute remaining time from the system clock on every call, so
 * nothing counts down per tick. tick only updates the Hypixel flag that shouldRender uses. Chat
 * text is stripped of section-sign codes, lowercased and matched against keyword lists, with
 * durations pulled out by extractSeconds.
 */
package com.example.client;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_642;

@Environment(EnvType.CLIENT)
public class SkyblockHudTimers {
	/**
	 * The trailing word boundary accepts "5 seconds" or "1.5min" but not a unit run into a
	 * following letter.
	 */
	private static final Pattern DURATION_PATTERN = Pattern.compile("(\\d+(?:\\.\\d+)?)\\s*(s|sec|secs|second|seconds|m|min|mins|minute|minutes)\\b", Pattern.CASE_INSENSITIVE);
	/**
	 * Fallback for an "s" directly followed by letters, such as "3sx", which the boundary above
	 * rejects.
	 */
	private static final Pattern PLAIN_SECONDS_PATTERN = Pattern.compile("(\\d+(?:\\.\\d+)?)s", Pattern.CASE_INSENSITIVE);
	/**
	 * Minutes-and-seconds clock text such as "1:05", tried before the unit patterns.
	 */
	private static final Pattern CLOCK_PATTERN = Pattern.compile("\\b(\\d+):(\\d{2})\\b");

	private final SkyblockHudConfig config;
	private long comboEndsAtMs;
	private long minerActiveEndsAtMs;
	private long minerReadyAtMs;
	private boolean onHypixel;

	public SkyblockHudTimers(SkyblockHudConfig config) {
		this.config = config;
	}

	public void tick(class_310 client) {
		class_642 server = client.method_1558();
		// With no server entry the address is empty, so the flag is false.
		String address = server == null ? "" : server.field_3761.toLowerCase(Locale.ROOT);
		onHypixel = address.contains("hypixel.net") || address.contains("hypixel.io");
	}

	public void handleMessage(String rawMessage) {
		if (rawMessage == null || rawMessage.isBlank()) {
			return;
		}

		String message = stripFormatting(rawMessage);
		String lower = message.toLowerCase(Locale.ROOT);

		handleComboMessage(lower);
		handleMinerMessage(lower);
	}

	public boolean shouldRender() {
		// In Hypixel-only mode the box still shows elsewhere while any timer runs, such as for 10
		// s after "/skyhud combo 10" in singleplayer.
		return config.enabled && (!config.hypixelOnly || onHypixel || hasAnyTimer());
	}

	public boolean hasAnyTimer() {
		return getComboRemainingMs() > 0
				|| getMinerActiveRemainingMs() > 0
				|| getMinerCooldownRemainingMs() > 0;
	}

	public void startCombo(int seconds) {
		// Multiplying by 1000L keeps the arithmetic in long, so large second counts cannot
		// overflow int.
		comboEndsAtMs = seconds <= 0 ? 0 : now() + seconds * 1000L;
	}

	public void refreshComboFromHit() {
		// A zero or negative value read from the config file still gives a one-second combo.
		startCombo(Math.max(1, config.comboSeconds));
	}

	public void startMinerAbility(int durationSeconds, int cooldownSeconds) {
		long currentTime = now();
		minerActiveEndsAtMs = currentTime + durationSeconds * 1000L;
		minerReadyAtMs = currentTime + cooldownSeconds * 1000L;
	}

	public void markMinerReady() {
		minerActiveEndsAtMs = 0;
		minerReadyAtMs = 0;
	}

	public long getComboRemainingMs() {
		return remaining(comboEndsAtMs);
	}

	public long getMinerActiveRemainingMs() {
		return remaining(minerActiveEndsAtMs);
	}

	// The cooldown shown excludes the time the ability is still active.
	public long getMinerCooldownRemainingMs() {
		// For 20 s active and 120 s cooldown, 5 s after use this gives 115000 minus 15000, which
		// is 100000 ms.
		return Math.max(0, remaining(minerReadyAtMs) - getMinerActiveRemainingMs());
	}

	public static String formatTime(long milliseconds) {
		if (milliseconds <= 0) {
			return "ready";
		}

		// Rounds up so 1 ms shows "1s" and 60001 ms becomes 61 s, shown as "1:01".
		long totalSeconds = (milliseconds + 999L) / 1000L;
		long minutes = totalSeconds / 60L;
		long seconds = totalSeconds % 60L;

		if (minutes > 0) {
			return minutes + ":" + String.format(Locale.ROOT, "%02d", seconds);
		}

		return seconds + "s";
	}

	private void handleComboMessage(String lower) {
		if (!containsAny(lower, "combo", "combat")) {
			return;
		}

		// End words are checked before durations, so "combo expired after 5s" clears the timer
		// instead of restarting it.
		if (containsAny(lower, "expired", "ended", "lost", "reset", "broke", "out of combat")) {
			comboEndsAtMs = 0;
			return;
		}

		int seconds = extractSeconds(lower);
		if (seconds > 0) {
			startCombo(seconds);
			return;
		}

		// Reached only for combo or combat text with no end word and no duration, so such a
		// message restarts the combo at the configured length.
		if (containsAny(lower, "combo", "combat", "kill combo")) {
			refreshComboFromHit();
		}
	}

	private void handleMinerMessage(String lower) {
		boolean mentionsMinerAbility = containsAny(lower, "mining speed boost", "pickobulus", "maniac miner", "mining ability", "miner's ability", "miner ability");
		if (!mentionsMinerAbility) {
			return;
		}

		// Ready words win over everything else, so "available in 5s" still clears both deadlines.
		if (containsAny(lower, "ready", "available")) {
			markMinerReady();
			return;
		}

		int seconds = extractSeconds(lower);
		// Only the ready deadline is set, at least 1 s ahead: "wait 12s" gives 12000 ms, and text
		// with no time gives 1000 ms.
		if (containsAny(lower, "cooldown", "wait", "again")) {
			minerActiveEndsAtMs = 0;
			minerReadyAtMs = now() + Math.max(1, seconds) * 1000L;
			return;
		}

		if (containsAny(lower, "used", "activated", "enabled", "cast")) {
			// Uses the stored defaults, which the miner start command overwrites.
			startMinerAbility(config.minerDurationSeconds, config.minerCooldownSeconds);
		}
	}

	private static int extractSeconds(String message) {
		Matcher clockMatcher = CLOCK_PATTERN.matcher(message);
		if (clockMatcher.find()) {
			// "1:05" gives 65 seconds.
			return Integer.parseInt(clockMatcher.group(1)) * 60 + Integer.parseInt(clockMatcher.group(2));
		}

		Matcher matcher = DURATION_PATTERN.matcher(message);
		if (matcher.find()) {
			double value = Double.parseDouble(matcher.group(1));
			String unit = matcher.group(2).toLowerCase(Locale.ROOT);
			// Units starting with m mean minutes and fractions round up: "1.5 min" gives 90 and
			// "2.2s" gives 3.
			return (int) Math.ceil(value * (unit.startsWith("m") ? 60.0 : 1.0));
		}

		matcher = PLAIN_SECONDS_PATTERN.matcher(message);
		if (matcher.find()) {
			return (int) Math.ceil(Double.parseDouble(matcher.group(1)));
		}

		return 0;
	}

	private static String stripFormatting(String message) {
		// Removes each section sign together with the character after it.
		return message.replaceAll("\\u00A7.", "");
	}

	private static boolean containsAny(String message, String... needles) {
		for (String needle : needles) {
			// Plain substring match, so a keyword inside a longer word also counts.
			if (message.contains(needle)) {
				return true;
			}
		}
		return false;
	}

	private static long remaining(long endsAtMs) {
		// A deadline of 0 or in the past gives 0, never a negative value.
		return Math.max(0, endsAtMs - now());
	}

	private static long now() {
		return System.currentTimeMillis();
	}
}
