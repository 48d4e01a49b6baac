// Small working replacement for Brigadier ParseResults, not served by a reachable registry.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Holds a finished context and one exception, where Brigadier keeps a context builder, the reader
 * and a map of exceptions per node.
 */
public class ParseResults<S> {
    private final CommandContext<S> context;
    private final int cursor;
    private final CommandSyntaxException exception;

    public ParseResults(CommandContext<S> context, int cursor, CommandSyntaxException exception) {
        this.context = context;
        this.cursor = cursor;
        this.exception = exception;
    }

    public CommandContext<S> getContext() { return context; }
    public int getCursor() { return cursor; }
    public CommandSyntaxException getException() { return exception; }
    boolean isComplete() { return context != null && context.getCommand() != null; }
}
