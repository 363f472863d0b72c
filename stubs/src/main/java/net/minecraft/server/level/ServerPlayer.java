// Stand-in for the game (Minecraft): only what the mod and the server example call.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** A player on the server side. */
public class ServerPlayer extends Player {
    public AbstractContainerMenu containerMenu = new AbstractContainerMenu();

    public ServerPlayer(String name, boolean creative) {
        super(name, creative);
    }
}
