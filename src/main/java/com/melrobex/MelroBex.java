package com.melrobex;

import com.melrobex.commands.BlockManagerCommand;
import com.melrobex.data.BlockedBlocksManager;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

import org.slf4j.Logger;

/**
 * Main mod class for Block Blocker.
 * A Minecraft mod that allows server operators to block specific blocks from being crafted or placed.
 */
@Mod(MelroBex.MOD_ID)
public class MelroBex {
    public static final String MOD_ID = "melrobex";
    public static final Logger LOGGER = LogUtils.getLogger();
    
    // Data manager for blocked blocks
    private static BlockedBlocksManager blockedBlocksManager;

    public MelroBex(IEventBus modEventBus) {
        LOGGER.info("Initializing Block Blocker mod...");

        modEventBus.addListener(this::commonSetup);

        NeoForge.EVENT_BUS.addListener(this::onServerStarting);
        NeoForge.EVENT_BUS.addListener(this::onServerStopping);
        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);

        NeoForge.EVENT_BUS.register(new EventHandler());
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("Block Blocker common setup complete");
    }

    /**
     * Called when the server is starting.
     * Initialize the blocked blocks manager and load saved data.
     */
    private void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("Block Blocker: Server starting, loading blocked blocks data...");
        // The manager needs the running server, so it is built on each server start. Until the
        // first start, getBlockedBlocksManager returns null, and every caller checks for that.
        blockedBlocksManager = new BlockedBlocksManager(event.getServer());
        blockedBlocksManager.load();
        LOGGER.info("Block Blocker: Loaded {} blocked blocks", blockedBlocksManager.getBlockedBlocks().size());
    }

    /**
     * Called when the server is stopping.
     * Save blocked blocks data.
     */
    private void onServerStopping(ServerStoppingEvent event) {
        LOGGER.info("Block Blocker: Server stopping, saving blocked blocks data...");
        // The field is never reset after a stop, so this guard only matters when no start has yet
        // created a manager.
        if (blockedBlocksManager != null) {
            blockedBlocksManager.save();
        }
    }

    /**
     * Register admin commands.
     */
    private void onRegisterCommands(RegisterCommandsEvent event) {
        LOGGER.info("Block Blocker: Registering commands...");
        BlockManagerCommand.register(event.getDispatcher());
    }

    /**
     * Get the blocked blocks manager instance.
     * 
     * @return The BlockedBlocksManager instance
     */
    public static BlockedBlocksManager getBlockedBlocksManager() {
        // Returns null before the first server start.
        return blockedBlocksManager;
    }
}
