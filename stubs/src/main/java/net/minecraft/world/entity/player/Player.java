// Stand-in for the game (Minecraft): only what the mod and the server example call.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class Player extends Entity {
    private final String name;
    private final boolean creative;

    public Player(String name, boolean creative) {
        this.name = name;
        this.creative = creative;
    }

    public boolean isCreative() {
        return creative;
    }

    public Component getName() {
        return Component.literal(name);
    }

    /** Shows the text to the player: on the action bar when actionBar is true, else in chat. */
    public void displayClientMessage(Component message, boolean actionBar) {
        System.out.println("[" + name + (actionBar ? " action bar] " : " chat] ") + message.getString());
    }
}
