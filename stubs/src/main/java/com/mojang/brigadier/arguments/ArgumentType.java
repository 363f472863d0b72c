// Stand-in for Mojang's brigadier command library: only what the mod and the dispatcher call.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Parses one typed word into a value, or fails with a syntax error. */
public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
