// Stand-in for Minecraft 1.21.1 UuidArgument, not served by a reachable registry.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.UUID;

public class UuidArgument implements com.mojang.brigadier.arguments.ArgumentType<UUID> {
    public static UuidArgument uuid() { return new UuidArgument(); }
    public static UUID getUuid(com.mojang.brigadier.context.CommandContext<?> context, String name) { return context.getArgument(name, UUID.class); }

    @Override public UUID parse(com.mojang.brigadier.StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && (Character.digit(reader.peek(), 16) >= 0 || reader.peek() == '-')) reader.skip();
        try {
            return UUID.fromString(reader.getString().substring(start, reader.getCursor()));
        } catch (IllegalArgumentException e) {
            reader.setCursor(start);
            // Thrown without the reader's context, whereas the game's invalid-UUID error reports
            // the input and cursor position.
            throw new CommandSyntaxException("Invalid UUID");
        }
    }
}
