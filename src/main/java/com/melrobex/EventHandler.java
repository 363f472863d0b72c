package com.melrobex;

import com.melrobex.data.BlockedBlocksManager;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Event handler for Block Blocker mod.
 * Handles crafting and placement restrictions for blocked blocks.
 */
public class EventHandler {
    
    /**
     * Handle item crafted event.
     * Blocks crafting of restricted blocks.
     */
    @SubscribeEvent
    public void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        Player player = event.getEntity();
        
        // Skip if player is null or in creative mode
        if (player == null || player.isCreative()) {
            return;
        }

        ItemStack craftedItem = event.getCrafting();
        
        // Check if the crafted item is a block (BlockItem)
        if (craftedItem.getItem() instanceof BlockItem blockItem) {
            Block block = blockItem.getBlock();
            // The registry key has the same id form that the commands store, so it can be looked
            // up in the manager directly.
            ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(block);
            
            // Check if this block is restricted from crafting
            BlockedBlocksManager manager = MelroBex.getBlockedBlocksManager();
            // A null manager means the server has not started, and crafting is then never
            // restricted.
            if (manager != null && manager.isCraftingBlocked(blockId)) {
                // Cancel the crafting by removing the crafted item
                // This prevents the player from obtaining the item
                craftedItem.setCount(0);
                
                // Log the blocked crafting attempt
                MelroBex.LOGGER.info("Player {} tried to craft blocked block: {}", 
                    player.getName().getString(), blockId);
                
                // Notify the player
                player.displayClientMessage(
                    Component.translatable("melrobex.event.craft_blocked", 
                    block.getName(), blockId.toString()), 
                    true // Action bar message
                );
            }
        }
    }

    /**
     * Handle block place event.
     * Blocks placement of restricted blocks.
     */
    @SubscribeEvent
    public void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        // Placements by entities that are not players are never checked.
        if (event.getEntity() instanceof Player player) {
            if (player.isCreative()) {
                return;
            }

            Block placedBlock = event.getPlacedBlock().getBlock();
            // The id comes from the placed block state, not from the held item, so blocks placed
            // by any item are covered.
            ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(placedBlock);
            
            // Check if this block is restricted from placing
            BlockedBlocksManager manager = MelroBex.getBlockedBlocksManager();
            if (manager != null && manager.isPlacementBlocked(blockId)) {
                // Cancel the placement event
                event.setCanceled(true);
                
                // Log the blocked placement attempt
                MelroBex.LOGGER.info("Player {} tried to place blocked block: {}", 
                    player.getName().getString(), blockId);
                
                // 强制同步物品栏给玩家，以便返还放置的效果
                if (player instanceof ServerPlayer serverPlayer) {
                    // Only a ServerPlayer has a menu to resync. On a client-side player this step
                    // is skipped.
                    serverPlayer.containerMenu.sendAllDataToRemote();
                }
                
                player.displayClientMessage(
                    Component.translatable("melrobex.event.place_blocked", 
                    placedBlock.getName(), blockId.toString()), 
                    true // Action bar message
                );
            }
        }
    }
}
