// Stand-in for Brigadier's LiteralArgumentBuilder: a node matched by its exact word.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) { this.literal = literal; }

    @Override protected LiteralArgumentBuilder<S> getThis() { return this; }

    @Override boolean accepts(String word, CommandContext<S> context) { return literal.equals(word); }

    @Override public void suggest(CommandContext<S> context, SuggestionsBuilder builder) {
        // This stub compares case-sensitively, whereas Brigadier compares the lower-cased literal
        // and input.
        if (literal.startsWith(builder.getRemaining())) builder.suggest(literal);
    }
}
