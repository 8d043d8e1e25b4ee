// Stand-in for Brigadier's CommandSyntaxException: typed input that the parser refused.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
