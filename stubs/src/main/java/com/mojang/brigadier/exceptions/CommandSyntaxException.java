// Small working replacement for Brigadier CommandSyntaxException, not served by a reachable registry.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message, null, false, false); }
}
