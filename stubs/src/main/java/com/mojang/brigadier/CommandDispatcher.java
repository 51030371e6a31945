// Stand-in for Brigadier's CommandDispatcher: walks the literal/argument tree for space-separated input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = null;
        List<ArgumentBuilder<S, ?>> level = roots;
        for (String token : input.split(" ", -1)) {
            node = ArgumentBuilder.match(level, token, context);
            // Every unmatched word gives this one message, which is Minecraft's wording. Brigadier
            // itself throws separate unknown-command and incorrect-argument errors.
            if (node == null) throw unknown();
            level = node.children();
        }
        if (node == null || node.command() == null) throw unknown();
        return node.command().run(context);
    }

    /** Completions for the last, unfinished word of the input. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        String[] words = input.split(" ", -1);
        List<ArgumentBuilder<S, ?>> level = roots;
        for (int i = 0; i < words.length - 1 && level != null; i++) {
            ArgumentBuilder<S, ?> node = ArgumentBuilder.match(level, words[i], context);
            level = node == null ? null : node.children();
        }
        SuggestionsBuilder builder = new SuggestionsBuilder(words[words.length - 1]);
        if (level == null) return builder.buildFuture();
        for (ArgumentBuilder<S, ?> node : level) {
            if (node.canUse(source)) node.suggest(context, builder);
        }
        return builder.buildFuture();
    }

    private static CommandSyntaxException unknown() { return new CommandSyntaxException("Unknown or incomplete command, see below for error"); }
}
