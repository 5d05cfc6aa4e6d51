// Stand-in for Brigadier's command context (not served by any registry).
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
	private final Map<String, Object> arguments;

	public CommandContext(Map<String, Object> arguments) {
		this.arguments = arguments;
	}

	public <V> V getArgument(String name, Class<V> type) {
		// An unknown name gives null here; Brigadier throws.
		return type.cast(arguments.get(name));
	}
}
