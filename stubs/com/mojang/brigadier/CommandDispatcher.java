// Stand-in for Brigadier's CommandDispatcher: parses a line through the literal and argument nodes and runs the last one.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = root;
        for (String token : input.trim().split("\\s+")) {
            ArgumentBuilder<S, ?> next = node.children.stream().filter(child -> child.type == null && child.name.equals(token)).findFirst()
                .orElse(node.children.stream().filter(child -> child.type != null).findFirst().orElse(null));
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command at '" + token + "'");
            // A failed requirement gives a permission message here. Brigadier instead skips nodes
            // the source cannot use and reports an unknown command.
            if (!next.requirement.test(source)) throw new CommandSyntaxException("You do not have permission to use '" + token + "'");
            if (next.type != null) context.arguments.put(next.name, next.type.parse(token));
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.command.run(context);
    }
}
