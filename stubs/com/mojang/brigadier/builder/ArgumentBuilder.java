// Stand-in for Brigadier's ArgumentBuilder: one node of the command tree, a literal or a typed argument.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final String name;
    public final ArgumentType<?> type;
    public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    public Predicate<S> requirement = source -> true;
    public Command<S> command;

    protected ArgumentBuilder(String name, ArgumentType<?> type) { this.name = name; this.type = type; }
    /**
     * Children with the same name stay separate here and the first one wins; Brigadier merges them
     * into one node.
     */
    public T then(ArgumentBuilder<S, ?> argument) { children.add(argument); return getThis(); }
    public T executes(Command<S> command) { this.command = command; return getThis(); }
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return getThis(); }
    protected abstract T getThis();
}
