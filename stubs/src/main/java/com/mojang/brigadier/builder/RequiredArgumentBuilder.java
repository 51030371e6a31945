// Stand-in for Brigadier's RequiredArgumentBuilder: a named argument node with its type and suggestion provider.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class RequiredArgumentBuilder<S, A> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, A>> {
    private final String name;
    private final ArgumentType<A> type;
    private SuggestionProvider<S> suggestions;

    public RequiredArgumentBuilder(String name, ArgumentType<A> type) { this.name = name; this.type = type; }

    @Override protected RequiredArgumentBuilder<S, A> getThis() { return this; }

    public RequiredArgumentBuilder<S, A> suggests(SuggestionProvider<S> provider) {
        this.suggestions = provider;
        return this;
    }

    @Override boolean accepts(String word, CommandContext<S> context) throws CommandSyntaxException {
        context.withArgument(name, type.parse(word));
        return true;
    }

    @Override public void suggest(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException {
        // Without a provider this stub suggests nothing, unlike Brigadier, which falls back to the
        // argument type's own suggestions.
        if (suggestions != null) suggestions.getSuggestions(context, builder);
    }
}
