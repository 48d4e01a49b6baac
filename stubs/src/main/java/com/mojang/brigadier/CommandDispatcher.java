// Small working replacement for Brigadier CommandDispatcher, not served by a reachable registry.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) { CommandNode<S> node = command.build(); root.addChild(node); return node; }
    public CommandNode<S> getRoot() { return root; }
    public int execute(String input, S source) throws CommandSyntaxException { return execute(parse(input, source)); }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (!parse.isComplete()) throw parse.getException() != null ? parse.getException() : new CommandSyntaxException("Unknown or incomplete command");
        CommandContext<S> context = parse.getContext();
        return context.getCommand().run(context);
    }

    public ParseResults<S> parse(String input, S source) { return parse(root, new StringReader(input), source, new LinkedHashMap<>()); }

    private ParseResults<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) {
        int start = reader.getCursor();
        ParseResults<S> best = new ParseResults<>(null, start, new CommandSyntaxException("Unknown or incomplete command"));
        // Children are tried in registration order and the first complete parse is returned;
        // Brigadier instead tries only the matching literal child when the next word matches one,
        // and otherwise sorts every candidate, preferring one that consumed all input without
        // errors.
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            reader.setCursor(start);
            Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            ParseResults<S> result;
            try {
                if (child.getType() == null) {
                    String name = child.getName();
                    if (!reader.getRemaining().startsWith(name)) throw new CommandSyntaxException("Incorrect literal for argument");
                    reader.setCursor(start + name.length());
                } else {
                    childArguments.put(child.getName(), child.getType().parse(reader));
                }
                if (reader.canRead() && reader.peek() != ' ') throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
                if (reader.canRead()) {
                    reader.skip();
                    result = parse(child, reader, source, childArguments);
                } else {
                    result = new ParseResults<>(new CommandContext<>(source, reader.getString(), childArguments, child.getCommand()), reader.getCursor(), null);
                }
            } catch (CommandSyntaxException e) {
                result = new ParseResults<>(null, reader.getCursor(), e);
            }
            if (result.isComplete()) return result;
            if (result.getCursor() > best.getCursor() || best.getContext() == null && result.getContext() != null) best = result;
        }
        return best;
    }
}
