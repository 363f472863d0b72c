/*
 * Defines the operator-only /blockmanager command tree and the handlers that read and change the
 * BlockedBlocksManager that MelroBex creates when the server starts. register builds the tree
 * once, when RegisterCommandsEvent fires, and each executes lambda routes to one private handler.
 * Every handler checks the shared manager and reports not_ready while it is still null. The add
 * and remove handlers then check the id against the block registry or the manager, apply the
 * change and send a translatable message. Handlers return a Brigadier result count: 0 when nothing
 * changed or was found, otherwise 1 or the number of entries listed or cleared.
 */
package com.melrobex.commands;

import com.melrobex.MelroBex;
import com.melrobex.data.BlockRestrictionMode;
import com.melrobex.data.BlockedBlocksManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Admin command for managing blocked blocks.
 * Provides commands to add, remove, list and clear blocked blocks.
 */
public class BlockManagerCommand {
    
    // Suggestion provider for block IDs
    private static final SuggestionProvider<CommandSourceStack> BLOCK_SUGGESTIONS = 
        (context, builder) -> SharedSuggestionProvider.suggest(
            BuiltInRegistries.BLOCK.keySet().stream()
                .map(ResourceLocation::toString)
                .collect(Collectors.toList()),
            builder
        );
    
    // Suggestion provider for already blocked blocks
    private static final SuggestionProvider<CommandSourceStack> BLOCKED_BLOCK_SUGGESTIONS = 
        (context, builder) -> {
            // The manager only exists after the server has started, so this provider must tolerate
            // a null manager.
            BlockedBlocksManager manager = MelroBex.getBlockedBlocksManager();
            if (manager != null) {
                // suggest filters the blocked ids against what the player has typed so far, so
                // only matching entries are offered.
                return SharedSuggestionProvider.suggest(
                    manager.getBlockedBlocks().stream()
                        .map(ResourceLocation::toString)
                        .collect(Collectors.toList()),
                    builder
                );
            }
            // With no manager yet, an empty suggestion list is returned rather than failing the
            // completion request.
            return builder.buildFuture();
        };

    // Suggestion provider for block restriction modes
    private static final SuggestionProvider<CommandSourceStack> MODE_SUGGESTIONS = 
        (context, builder) -> SharedSuggestionProvider.suggest(
            Arrays.stream(BlockRestrictionMode.values())
                .map(BlockRestrictionMode::getId)
                .collect(Collectors.toList()),
            builder
        );

    /**
     * Register the block manager command.
     * Usage: /blockmanager <action> [arguments]
     * 
     * @param dispatcher The command dispatcher
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The permission check sits on the root literal, so players below level 2 can neither run
        // nor see any of the subcommands.
        dispatcher.register(
            Commands.literal("blockmanager")
                .requires(source -> source.hasPermission(2)) // Requires operator permission
                
                // /blockmanager add <block_id> [mode] - Add a block to the blocked list
                .then(Commands.literal("add")
                    .then(Commands.argument("block_id", ResourceLocationArgument.id())
                        .suggests(BLOCK_SUGGESTIONS)
                        .executes(context -> addBlock(context))
                        // Optional mode argument
                        .then(Commands.argument("mode", StringArgumentType.word())
                            .suggests(MODE_SUGGESTIONS)
                            .executes(context -> addBlockWithMode(context))
                        )
                    )
                )
                
                // /blockmanager remove <block_id> - Remove a block from the blocked list
                .then(Commands.literal("remove")
                    .then(Commands.argument("block_id", ResourceLocationArgument.id())
                        .suggests(BLOCKED_BLOCK_SUGGESTIONS)
                        .executes(context -> removeBlock(context))
                    )
                )
                
                // /blockmanager list - List all blocked blocks
                .then(Commands.literal("list")
                    .executes(context -> listBlocks(context))
                )
                
                // /blockmanager clear - Clear all blocked blocks
                .then(Commands.literal("clear")
                    .executes(context -> clearBlocks(context))
                )
        );
    }

    /**
     * Add a block to the blocked list with the default mode.
     */
    private static int addBlock(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // ResourceLocationArgument parses the id in namespace:path form, and a bare path gets the
        // default namespace, so typing stone yields minecraft:stone.
        ResourceLocation blockId = ResourceLocationArgument.getId(context, "block_id");
        
        // The null check must come before any manager call, because the field stays null until
        // onServerStarting runs.
        BlockedBlocksManager manager = MelroBex.getBlockedBlocksManager();
        if (manager == null) {
            context.getSource().sendFailure(Component.translatable("melrobex.command.error.not_ready"));
            return 0;
        }
        
        // Check if the block exists
        if (!BuiltInRegistries.BLOCK.containsKey(blockId)) {
            // Parsing only checks the id's syntax, so an id that no block is registered under is
            // rejected here, before it can reach the manager.
            context.getSource().sendFailure(
                Component.translatable("melrobex.command.add.not_found", blockId.toString())
            );
            return 0;
        }
        
        // Check if already blocked
        if (manager.isBlocked(blockId)) {
            // A block that is already listed is refused here rather than passed to addBlockedBlock
            // with the default mode.
            context.getSource().sendFailure(
                Component.translatable("melrobex.command.add.already_blocked", blockId.toString())
            );
            return 0;
        }
        
        // Add the block with the default mode
        manager.addBlockedBlock(blockId);
        
        // The lookup is safe to use for the display name because containsKey passed above.
        Block block = BuiltInRegistries.BLOCK.getValue(blockId);
        // Passing true also broadcasts the message to other operators, so changes to the list are
        // visible server-wide; list output below uses false and reaches only the sender.
        context.getSource().sendSuccess(
            () -> Component.translatable("melrobex.command.add.success", block.getName(), blockId.toString()),
            true
        );
        
        // Returning 1 marks one successful change; every failure path above returns 0.
        return 1;
    }

    /**
     * Add a block to the blocked list with a specific mode.
     */
    private static int addBlockWithMode(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ResourceLocation blockId = ResourceLocationArgument.getId(context, "block_id");
        // StringArgumentType.word() accepts one unquoted token, so the mode is a single word such
        // as one of the ids MODE_SUGGESTIONS offers.
        String modeString = StringArgumentType.getString(context, "mode");
        
        // Parse mode string
        BlockRestrictionMode mode = BlockRestrictionMode.fromId(modeString);
        
        // The mode is parsed before this check, so fromId runs even when the manager is not ready
        // yet.
        BlockedBlocksManager manager = MelroBex.getBlockedBlocksManager();
        if (manager == null) {
            context.getSource().sendFailure(Component.translatable("melrobex.command.error.not_ready"));
            return 0;
        }
        
        // Check if the block exists
        if (!BuiltInRegistries.BLOCK.containsKey(blockId)) {
            // Unlike addBlock, this path has no isBlocked check, so a block that is already listed
            // goes straight to addBlockedBlock with the new mode.
            context.getSource().sendFailure(
                Component.translatable("melrobex.command.add.not_found", blockId.toString())
            );
            return 0;
        }
        
        // Add the block with specified mode
        manager.addBlockedBlock(blockId, mode);
        
        Block block = BuiltInRegistries.BLOCK.getValue(blockId);
        // The mode is echoed by its id, the same string the player typed or was offered as a
        // suggestion.
        context.getSource().sendSuccess(
            () -> Component.translatable("melrobex.command.add.success_with_mode", 
                block.getName(), blockId.toString(), mode.getId()),
            true
        );
        
        return 1;
    }

    /**
     * Remove a block from the blocked list.
     */
    private static int removeBlock(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Unlike add, remove does not consult the block registry, so an id whose block no longer
        // exists can still be removed if the manager holds it.
        ResourceLocation blockId = ResourceLocationArgument.getId(context, "block_id");
        
        BlockedBlocksManager manager = MelroBex.getBlockedBlocksManager();
        if (manager == null) {
            context.getSource().sendFailure(Component.translatable("melrobex.command.error.not_ready"));
            return 0;
        }
        
        // Check if the block is blocked
        if (!manager.isBlocked(blockId)) {
            // Removal is refused unless the manager reports the id as blocked, and the return of 0
            // makes the failure visible to command chains.
            context.getSource().sendFailure(
                Component.translatable("melrobex.command.remove.not_blocked", blockId.toString())
            );
            return 0;
        }
        
        // Remove the block
        manager.removeBlockedBlock(blockId);
        
        Block block = BuiltInRegistries.BLOCK.getValue(blockId);
        context.getSource().sendSuccess(
            () -> Component.translatable("melrobex.command.remove.success", block.getName(), blockId.toString()),
            true
        );
        
        return 1;
    }

    /**
     * List all blocked blocks.
     */
    private static int listBlocks(CommandContext<CommandSourceStack> context) {
        BlockedBlocksManager manager = MelroBex.getBlockedBlocksManager();
        if (manager == null) {
            context.getSource().sendFailure(Component.translatable("melrobex.command.error.not_ready"));
            return 0;
        }
        
        // The map pairs each blocked id with its restriction mode; its iteration order decides the
        // order of the printed lines.
        Map<ResourceLocation, BlockRestrictionMode> blockedBlocks = manager.getBlockedBlocksWithModes();
        
        // An empty list is reported as a normal message, not a failure, yet still returns 0
        // because there is nothing to count.
        if (blockedBlocks.isEmpty()) {
            context.getSource().sendSuccess(
                () -> Component.translatable("melrobex.command.list.empty"),
                false
            );
            return 0;
        }
        
        // The header carries the entry count, for example 3 blocked ids give a header with 3
        // followed by three entry lines.
        context.getSource().sendSuccess(
            () -> Component.translatable("melrobex.command.list.header", blockedBlocks.size()),
            false
        );
        
        // Each entry is sent as its own chat line, showing display name, id and mode id.
        for (Map.Entry<ResourceLocation, BlockRestrictionMode> entry : blockedBlocks.entrySet()) {
            ResourceLocation blockId = entry.getKey();
            BlockRestrictionMode mode = entry.getValue();
            Block block = BuiltInRegistries.BLOCK.getValue(blockId);
            context.getSource().sendSuccess(
                () -> Component.translatable("melrobex.command.list.entry_with_mode", 
                    block.getName(), blockId.toString(), mode.getId()),
                false
            );
        }
        
        // The result equals the number of entries printed, so three blocked ids return 3.
        return blockedBlocks.size();
    }

    /**
     * Clear all blocked blocks.
     */
    private static int clearBlocks(CommandContext<CommandSourceStack> context) {
        BlockedBlocksManager manager = MelroBex.getBlockedBlocksManager();
        if (manager == null) {
            context.getSource().sendFailure(Component.translatable("melrobex.command.error.not_ready"));
            return 0;
        }
        
        // The count is read before clearing, because afterwards the manager would report 0 and the
        // message could not say how many were removed.
        int count = manager.getBlockedBlockCount();
        
        // Clearing an already empty list is not an error, but it returns 0 to show nothing
        // changed.
        if (count == 0) {
            context.getSource().sendSuccess(
                () -> Component.translatable("melrobex.command.clear.already_empty"),
                false
            );
            return 0;
        }
        
        manager.clearBlockedBlocks();
        
        // The captured count is effectively final, which lets the message lambda use it after the
        // list is cleared.
        context.getSource().sendSuccess(
            () -> Component.translatable("melrobex.command.clear.success", count),
            true
        );
        
        // Returns the number of removed entries, for example 5 when five blocks were cleared.
        return count;
    }
}
