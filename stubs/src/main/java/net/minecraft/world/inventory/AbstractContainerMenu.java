// Stand-in for the game (Minecraft): only what the mod and the server example call.
package net.minecraft.world.inventory;

/** The menu a player has open; the inventory is the one every player has. */
public class AbstractContainerMenu {
    /** Resends the menu's contents to the player's client; with no client here, nothing is sent. */
    public void sendAllDataToRemote() {
    }
}
