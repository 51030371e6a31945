// Stand-in for Brigadier's ArgumentBuilder: a node of the command tree with its children, requirement and command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    protected abstract T getThis();

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public List<ArgumentBuilder<S, ?>> children() { return children; }

    public Command<S> command() { return command; }

    public boolean canUse(S source) { return requirement.test(source); }

    /** Whether this node takes the word; an argument node stores its parsed value in the context. */
    abstract boolean accepts(String word, CommandContext<S> context) throws CommandSyntaxException;

    public abstract void suggest(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException;

    /** The node of a level that the source may use and that takes the word; literals first. */
    public static <S> ArgumentBuilder<S, ?> match(List<ArgumentBuilder<S, ?>> level, String word, CommandContext<S> context) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> node : level) {
            if (node instanceof LiteralArgumentBuilder && node.canUse(context.getSource()) && node.accepts(word, context)) return node;
        }
        for (ArgumentBuilder<S, ?> node : level) {
            if (node instanceof RequiredArgumentBuilder && node.canUse(context.getSource()) && node.accepts(word, context)) return node;
        }
        return null;
    }
}
