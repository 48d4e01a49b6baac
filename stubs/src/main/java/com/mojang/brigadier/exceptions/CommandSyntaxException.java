// Small working replacement for Brigadier CommandSyntaxException: not served by a reachable registry; holds only the members this mod calls.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message, null, false, false); }
}
