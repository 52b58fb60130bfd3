// Stand-in for Brigadier's RequiredArgumentBuilder: a node that parses a word into a named value.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;

public class RequiredArgumentBuilder<S, A> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, A>> {
    private final String name;
    private final ArgumentType<A> type;

    public RequiredArgumentBuilder(String name, ArgumentType<A> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public ArgumentType<A> getType() {
        return type;
    }

    @Override
    protected RequiredArgumentBuilder<S, A> getThis() {
        return this;
    }
}
