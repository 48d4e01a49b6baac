// Small working replacement for Brigadier RequiredArgumentBuilder: not served by a reachable registry; holds only the members this mod calls.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.tree.CommandNode;

public class RequiredArgumentBuilder<S, T> extends com.mojang.brigadier.builder.ArgumentBuilder<S, com.mojang.brigadier.builder.RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) { this.name = name; this.type = type; }
    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) { return new RequiredArgumentBuilder<>(name, type); }
    public String getName() { return name; }
    public ArgumentType<T> getType() { return type; }
    @Override protected RequiredArgumentBuilder<S, T> getThis() { return this; }
    @Override public CommandNode<S> build() { return build(name, type); }
}
