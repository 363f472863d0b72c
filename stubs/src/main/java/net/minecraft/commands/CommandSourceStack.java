// Stand-in for the game (Minecraft): only what the mod and the server example call.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

/** Who runs a command, with its permission level (4 for the server console). */
public class CommandSourceStack {
    private final int permissionLevel;

    public CommandSourceStack(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /** Shows the text to the source; allowLogging would also tell the other operators. */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        System.out.println(message.get().getString());
    }

    public void sendFailure(Component message) {
        System.out.println("[failure] " + message.getString());
    }
}
