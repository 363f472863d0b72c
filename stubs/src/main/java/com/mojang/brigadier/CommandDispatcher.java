// Stand-in for Mojang's brigadier command library: only what the mod and the server example call.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the registered command trees. A typed line is split on spaces and each word is matched
 * against the children of the node reached so far; a node whose requirement fails the source is
 * invisible to it.
 */
public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Runs a typed line (without its slash) for the source and returns the command's result. */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = root;
        for (String word : input.split(" ", -1)) {
            node = child(node, word, context);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(context);
    }

    /** The completions offered for the last word of a partial line (without its slash). */
    public List<String> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        String[] words = input.split(" ", -1);
        ArgumentBuilder<S, ?> node = root;
        for (int i = 0; i < words.length - 1; i++) {
            node = child(node, words[i], context);
        }
        List<String> completions = new ArrayList<>();
        for (ArgumentBuilder<S, ?> candidate : node.getChildren()) {
            if (candidate.getRequirement().test(source)) {
                completions.addAll(candidate.suggest(words[words.length - 1], context));
            }
        }
        return completions;
    }

    private ArgumentBuilder<S, ?> child(ArgumentBuilder<S, ?> node, String word, CommandContext<S> context)
            throws CommandSyntaxException {
        CommandSyntaxException error = null;
        for (ArgumentBuilder<S, ?> candidate : node.getChildren()) {
            if (!candidate.getRequirement().test(context.getSource())) {
                continue;
            }
            try {
                if (candidate.parse(word, context)) {
                    return candidate;
                }
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        throw error != null ? error : new CommandSyntaxException("Unknown command or argument: " + word);
    }
}
