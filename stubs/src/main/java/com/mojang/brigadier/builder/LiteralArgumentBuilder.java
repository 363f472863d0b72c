// Stand-in for Mojang's brigadier command library: only what the mod and the dispatcher call.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;

import java.util.List;

/** A node matched by its own name. */
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public boolean parse(String word, CommandContext<S> context) {
        return literal.equals(word);
    }

    @Override
    public List<String> suggest(String remaining, CommandContext<S> context) {
        return literal.startsWith(remaining) ? List.of(literal) : List.of();
    }
}
