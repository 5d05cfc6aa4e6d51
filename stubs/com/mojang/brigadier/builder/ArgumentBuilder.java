// Stand-in for Brigadier's command builders (not served by any registry): one node of the command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArgumentBuilder<S> {
	private final String name;
	// Null for a literal, which matches its own name; an argument parses the word instead.
	private final ArgumentType<?> type;
	private final List<ArgumentBuilder<S>> children = new ArrayList<>();
	private Command<S> command;

	public ArgumentBuilder(String name, ArgumentType<?> type) {
		this.name = name;
		this.type = type;
	}

	public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
		children.add(child);
		return this;
	}

	public ArgumentBuilder<S> executes(Command<S> command) {
		this.command = command;
		return this;
	}

	// Walks the words below this node and runs the command of the node that takes the last one.
	public int run(String[] words, int index, Map<String, Object> arguments) throws CommandSyntaxException {
		if (index < words.length) {
			for (ArgumentBuilder<S> child : children) {
				// An argument child ends the search, unlike Brigadier, which tries every child.
				if (child.type != null) {
					arguments.put(child.name, child.type.parse(words[index]));
					return child.run(words, index + 1, arguments);
				}
				if (child.name.equals(words[index])) {
					return child.run(words, index + 1, arguments);
				}
			}
		} else if (command != null) {
			return command.run(new CommandContext<>(arguments));
		}
		throw new CommandSyntaxException("Unknown or incomplete command: " + String.join(" ", words));
	}
}
