// Stand-in for the game (Minecraft): only what the mod and the server example call.
package net.minecraft.world.item;

public class Item {
}
