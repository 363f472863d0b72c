/*
 * Keeps an in-memory map from block id to restriction mode and mirrors it to a JSON object of
 * string pairs in a world folder under the server directory. load must run first, because it sets
 * the save file path, and until then save only logs an error and writes nothing. Each mutating
 * method writes the whole map back as soon as something changes. The query methods read only the
 * map, and a block absent from it is neither crafting- nor placement-blocked.
 */
package com.melrobex.data;

import com.melrobex.MelroBex;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

public class BlockedBlocksManager {
    private static final String SAVE_FILE_NAME = "blocked_blocks.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    
    private final MinecraftServer server;
    /**
     * Keyed by full namespaced id; as a HashMap, its iteration order, and so the order in the
     * saved file, is unspecified.
     */
    private final Map<ResourceLocation, BlockRestrictionMode> blockedBlocks;
    /**
     * Null until load sets it, and save refuses to write while it is null.
     */
    private File saveFile;
    
    public BlockedBlocksManager(MinecraftServer server) {
        this.server = server;
        this.blockedBlocks = new HashMap<>();
        this.saveFile = null;
    }
    
    public void load() {
        try {
            File serverFolder = server.getServerDirectory().toFile();
            // The path is the server directory plus a fixed "world" folder, created here if
            // missing.
            File worldFolder = new File(serverFolder, "world");
            
            if (!worldFolder.exists()) {
                worldFolder.mkdirs();
            }
            
            saveFile = new File(worldFolder, SAVE_FILE_NAME);
            
            if (!saveFile.exists()) {
                MelroBex.LOGGER.info("No blocked blocks data file found, creating new one");
                // Writes the current map so that later loads find a file.
                save();
                return;
            }
            
            try (FileReader reader = new FileReader(saveFile)) {
                Type mapType = new TypeToken<Map<String, String>>(){}.getType();
                Map<String, String> data = GSON.fromJson(reader, mapType);
                
                if (data != null) {
                    // Cleared only once the file parsed to a non-null map; an empty file makes
                    // Gson return null, which leaves existing entries in place.
                    blockedBlocks.clear();
                    for (Map.Entry<String, String> entry : data.entrySet()) {
                        try {
                            ResourceLocation blockId;
                            // Keys without a colon get the minecraft namespace, so "stone" and
                            // "minecraft:stone" become the same entry; the limit of 2 keeps any
                            // later colons in the path.
                            String[] parts = entry.getKey().split(":", 2);
                            if (parts.length == 2) {
                                blockId = ResourceLocation.fromNamespaceAndPath(parts[0], parts[1]);
                            } else {
                                blockId = ResourceLocation.fromNamespaceAndPath("minecraft", parts[0]);
                            }
                            // Unrecognised mode strings silently become BOTH instead of being
                            // rejected.
                            BlockRestrictionMode mode = BlockRestrictionMode.fromId(entry.getValue());
                            blockedBlocks.put(blockId, mode);
                        } catch (Exception e) {
                            MelroBex.LOGGER.warn("Invalid block data in save file: {} = {}", entry.getKey(), entry.getValue());
                        }
                    }
                }
                
                MelroBex.LOGGER.info("Successfully loaded {} blocked blocks", blockedBlocks.size());
            }
        } catch (IOException | JsonParseException e) {
            MelroBex.LOGGER.error("Failed to load blocked blocks data", e);
        }
    }
    
    public void save() {
        if (saveFile == null) {
            MelroBex.LOGGER.error("Cannot save: save file is null");
            return;
        }
        
        try {
            // Keys go back to "namespace:path" strings and modes to their ids, the format load
            // parses.
            Map<String, String> data = new HashMap<>();
            for (Map.Entry<ResourceLocation, BlockRestrictionMode> entry : blockedBlocks.entrySet()) {
                data.put(entry.getKey().toString(), entry.getValue().getId());
            }
            
            // FileWriter truncates the file, so each save rewrites it entirely.
            try (FileWriter writer = new FileWriter(saveFile)) {
                GSON.toJson(data, writer);
            }
            
            MelroBex.LOGGER.info("Successfully saved {} blocked blocks", blockedBlocks.size());
        } catch (IOException e) {
            MelroBex.LOGGER.error("Failed to save blocked blocks data", e);
        }
    }
    
    public boolean addBlockedBlock(ResourceLocation blockId) {
        return addBlockedBlock(blockId, BlockRestrictionMode.BOTH);
    }
    
    // Saves whenever the entry is new or its mode changed; returns true only for a newly added block.
    public boolean addBlockedBlock(ResourceLocation blockId, BlockRestrictionMode mode) {
        BlockRestrictionMode previous = blockedBlocks.put(blockId, mode);
        boolean changed = previous == null || previous != mode;
        if (changed) {
            save();
        }
        return previous == null;
    }
    
    public boolean removeBlockedBlock(ResourceLocation blockId) {
        // Saves only when an entry was actually present.
        boolean removed = blockedBlocks.remove(blockId) != null;
        if (removed) {
            save();
        }
        return removed;
    }
    
    public boolean isBlocked(ResourceLocation blockId) {
        return blockedBlocks.containsKey(blockId);
    }
    
    public BlockRestrictionMode getRestrictionMode(ResourceLocation blockId) {
        // An unlisted block reports BOTH here even though isBlocked returns false for it, so
        // callers should check isBlocked first.
        return blockedBlocks.getOrDefault(blockId, BlockRestrictionMode.BOTH);
    }
    
    public boolean isCraftingBlocked(ResourceLocation blockId) {
        BlockRestrictionMode mode = blockedBlocks.get(blockId);
        return mode != null && mode.blocksCrafting();
    }
    
    public boolean isPlacementBlocked(ResourceLocation blockId) {
        BlockRestrictionMode mode = blockedBlocks.get(blockId);
        return mode != null && mode.blocksPlacement();
    }
    
    public Set<ResourceLocation> getBlockedBlocks() {
        // Returns the live key view: later changes show through it, and removing from it changes
        // the map without saving.
        return blockedBlocks.keySet();
    }
    
    public Map<ResourceLocation, BlockRestrictionMode> getBlockedBlocksWithModes() {
        // A copy, so callers cannot alter the manager's state through it.
        return new HashMap<>(blockedBlocks);
    }
    
    public void clearBlockedBlocks() {
        // Saves even when the map was already empty.
        blockedBlocks.clear();
        save();
    }
    
    public int getBlockedBlockCount() {
        return blockedBlocks.size();
    }
}
