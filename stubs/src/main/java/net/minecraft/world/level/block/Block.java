// Stand-in for the game (Minecraft): only what the mod and the server example call.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;

public class Block {
    private final String name;

    public Block(String name) {
        this.name = name;
    }

    /** The block's English name. */
    public Component getName() {
        return Component.literal(name);
    }
}
