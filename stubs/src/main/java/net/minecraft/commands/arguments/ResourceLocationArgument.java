// Stand-in for the game (Minecraft): only what the mod and the server example call.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.resources.ResourceLocation;

/** Any well-formed id; one with no namespace is read as minecraft:, so stone is minecraft:stone. */
public class ResourceLocationArgument implements ArgumentType<ResourceLocation> {
    public static ResourceLocationArgument id() {
        return new ResourceLocationArgument();
    }

    public static ResourceLocation getId(CommandContext<?> context, String name) {
        return context.getArgument(name, ResourceLocation.class);
    }

    @Override
    public ResourceLocation parse(String word) throws CommandSyntaxException {
        int colon = word.indexOf(':');
        try {
            return colon < 0 ? ResourceLocation.fromNamespaceAndPath("minecraft", word)
                : ResourceLocation.fromNamespaceAndPath(word.substring(0, colon), word.substring(colon + 1));
        } catch (IllegalArgumentException e) {
            throw new CommandSyntaxException(e.getMessage());
        }
    }
}
