// Stand-in for Brigadier's command dispatcher (not served by any registry).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;

public class CommandDispatcher<S> {
	private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

	public void register(ArgumentBuilder<S> command) {
		root.then(command);
	}

	// The source is passed on by the host; no command here reads it.
	public int execute(String input, S source) throws CommandSyntaxException {
		return root.run(input.trim().split("\\s+"), 0, new HashMap<>());
	}
}
