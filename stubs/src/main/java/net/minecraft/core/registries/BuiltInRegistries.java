// Stand-in for the game (Minecraft): only what the mod and the server example call.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    public static final BlockRegistry BLOCK = new BlockRegistry();

    private BuiltInRegistries() {
    }

    /** A handful of vanilla blocks; like the game's, it is defaulted to minecraft:air. */
    public static final class BlockRegistry {
        private static final ResourceLocation DEFAULT_KEY = ResourceLocation.fromNamespaceAndPath("minecraft", "air");
        private final Map<ResourceLocation, Block> blocks = new LinkedHashMap<>();

        private BlockRegistry() {
            String[][] vanilla = {{"air", "Air"}, {"stone", "Stone"}, {"dirt", "Dirt"}, {"cobblestone", "Cobblestone"},
                {"oak_planks", "Oak Planks"}, {"glass", "Glass"}, {"tnt", "TNT"}, {"diamond_block", "Block of Diamond"}};
            for (String[] block : vanilla) {
                blocks.put(ResourceLocation.fromNamespaceAndPath("minecraft", block[0]), new Block(block[1]));
            }
        }

        public Set<ResourceLocation> keySet() {
            return blocks.keySet();
        }

        public boolean containsKey(ResourceLocation id) {
            return blocks.containsKey(id);
        }

        /** An unregistered id gives the default block, air. */
        public Block getValue(ResourceLocation id) {
            return blocks.getOrDefault(id, blocks.get(DEFAULT_KEY));
        }

        /** An unregistered block gives the default key. */
        public ResourceLocation getKey(Block block) {
            for (Map.Entry<ResourceLocation, Block> entry : blocks.entrySet()) {
                if (entry.getValue() == block) {
                    return entry.getKey();
                }
            }
            return DEFAULT_KEY;
        }
    }
}
