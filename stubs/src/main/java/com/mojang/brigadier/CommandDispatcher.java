// Stand-in for Brigadier's CommandDispatcher: holds the registered command trees and runs typed
// input through them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(ArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Walks the words through the nodes the source may use, then runs the last node's command. */
    public int execute(String input, S source) throws CommandSyntaxException {
        List<ArgumentBuilder<S>> children = roots;
        ArgumentBuilder<S> node = null;
        Map<String, Object> arguments = new HashMap<>();
        // Splits the input at spaces and gives each node one word, unlike Brigadier, whose
        // argument types may read several words or part of one.
        for (String word : input.trim().split(" +")) {
            node = find(children, word, source, arguments);
            children = node.children;
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S> find(List<ArgumentBuilder<S>> children, String word, S source,
                                    Map<String, Object> arguments) throws CommandSyntaxException {
        CommandSyntaxException refused = null;
        // The first child that fits, in adding order, wins, whereas Brigadier prefers a literal
        // that matches the word over any argument.
        for (ArgumentBuilder<S> child : children) {
            if (!child.requirement.test(source)) continue;
            if (child.type == null) {
                if (child.name.equals(word)) return child;
                continue;
            }
            try {
                arguments.put(child.name, child.type.parse(word));
                return child;
            } catch (CommandSyntaxException e) {
                refused = e;
            }
        }
        throw refused != null ? refused : new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
    }
}
