/*
 * Tests of the block-blocking mod that drive it the way the game would, through events and
 * commands. The mod is built once and its commands go into one shared dispatcher. Each test then
 * posts a server start on its own temporary folder, runs commands as a level-2 source, and posts
 * crafting, placement or stopping events. Results are read from command return values, the
 * messages Source and TestPlayer capture, the JSON save file under world/, and the static manager.
 * Tests expect an empty list at first, so they rely on each new server reading their fresh folder.
 */
package com.melrobex;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the mod once, as the server does; each test starts a server of its own on a new folder. */
class BlockBlockerTest {
    /**
     * Filled once in loadMod and shared by every test, so each test's commands and completions run
     * against the same command tree.
     */
    static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    static final ResourceLocation STONE = ResourceLocation.fromNamespaceAndPath("minecraft", "stone");

    /**
     * JUnit gives each test a new folder, so save files never carry over between tests.
     */
    @TempDir
    Path dir;
    /**
     * Stays null until start() or the first run(), which starts a server lazily.
     */
    MinecraftServer server;
    /**
     * Level 2 is enough for blockmanager, while sourceBelowLevelTwoCannotRunTheCommand shows level
     * 1 is refused.
     */
    final Source op = new Source(2);

    /**
     * Records output instead of printing it, and prefixes failures with "failure: " so tests can
     * tell them apart with startsWith.
     */
    static class Source extends CommandSourceStack {
        final List<String> messages = new ArrayList<>();

        Source(int level) {
            super(level);
        }

        @Override
        public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
            messages.add(message.get().getString());
        }

        @Override
        public void sendFailure(Component message) {
            messages.add("failure: " + message.getString());
        }
    }

    /**
     * Records action-bar text and counts how often its open container is sent back to the client;
     * a canceled placement is expected to cause exactly one resend.
     */
    static class TestPlayer extends ServerPlayer {
        final List<String> actionBar = new ArrayList<>();
        int resends;

        TestPlayer(boolean creative) {
            super("Alex", creative);
            containerMenu = new AbstractContainerMenu() {
                @Override
                public void sendAllDataToRemote() {
                    resends++;
                }
            };
        }

        @Override
        public void displayClientMessage(Component message, boolean onActionBar) {
            // Any message that goes to chat rather than the action bar fails the test here.
            assertTrue(onActionBar);
            actionBar.add(message.getString());
        }
    }

    @BeforeAll
    static void loadMod() {
        // A fresh mod bus is enough here because the commands and game events used below all go
        // through NeoForge.EVENT_BUS.
        new MelroBex(BusBuilder.builder().build());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
    }

    /**
     * May be called more than once in a test; each call starts a new server on the same folder,
     * which is how reloading the save file is tested.
     */
    void start() {
        server = new MinecraftServer(dir);
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
    }

    int run(String command) throws CommandSyntaxException {
        if (server == null) {
            start();
        }
        // Clearing first makes messages.get(0) the first message of this command, not of an
        // earlier one.
        op.messages.clear();
        return DISPATCHER.execute(command, op);
    }

    Path file() {
        return dir.resolve("world/blocked_blocks.json");
    }

    String saveFile() throws Exception {
        return Files.readString(file());
    }

    /**
     * Returns the stack size after the event: 0 means a handler emptied the stack, and 1 means
     * crafting went through untouched.
     */
    int crafted(TestPlayer player, String path) {
        ItemStack stack = new ItemStack(new BlockItem(block(path)), 1);
        NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, stack));
        return stack.getCount();
    }

    boolean placeCanceled(Entity entity, String path) {
        return NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(entity, new BlockState(block(path)))).isCanceled();
    }

    static net.minecraft.world.level.block.Block block(String path) {
        return BuiltInRegistries.BLOCK.getValue(ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }

    @Test
    void firstStartWritesEmptyFileAndLaterStartLoadsIt() throws Exception {
        // The first start finds no file and writes an empty JSON object.
        start();
        assertEquals("{}", saveFile());
        Files.writeString(file(), "{\"minecraft:stone\": \"placement\"}");
        start();
        assertEquals("placement", MelroBex.getBlockedBlocksManager().getRestrictionMode(STONE).getId());
    }

    @Test
    void saveFileKeysAndModesAreReadLeniently() throws Exception {
        // The world folder has to be created here because no server has started yet to create it.
        Files.createDirectories(dir.resolve("world"));
        // Expected outcome: "stone" gets the minecraft namespace and keeps placement, the
        // malformed key is dropped, and the unknown mode "sometimes" falls back to both, leaving 2
        // entries.
        Files.writeString(file(),
            "{\"stone\": \"placement\", \"minecraft:Bad Key\": \"both\", \"minecraft:tnt\": \"sometimes\"}");
        start();
        assertEquals(2, run("blockmanager list"));
        assertTrue(op.messages.containsAll(List.of("- Stone (minecraft:stone): placement", "- TNT (minecraft:tnt): both")));
        // A file that is not valid JSON (the trailing comma) loads as an empty list rather than
        // failing the start.
        Files.writeString(file(), "{\"minecraft:stone\": \"both\",");
        start();
        assertEquals(0, run("blockmanager list"));
    }

    @Test
    void stopSavesTheList() throws Exception {
        run("blockmanager add minecraft:stone");
        // Deleting the file before stopping proves that stopping writes the list from memory
        // rather than leaving an earlier save in place.
        Files.delete(file());
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        assertTrue(saveFile().contains("\"minecraft:stone\": \"both\""));
    }

    @Test
    void addBlocksCraftingAndPlacementAndSaves() throws Exception {
        // With no mode given, add blocks both crafting and placement.
        assertEquals(1, run("blockmanager add minecraft:stone"));
        assertTrue(MelroBex.getBlockedBlocksManager().isCraftingBlocked(STONE));
        assertTrue(MelroBex.getBlockedBlocksManager().isPlacementBlocked(STONE));
        assertTrue(saveFile().contains("\"minecraft:stone\": \"both\""));
        assertTrue(op.messages.get(0).contains("Stone (minecraft:stone)"));
    }

    @Test
    void addWithPlacementModeBlocksPlacementOnly() throws Exception {
        assertEquals(1, run("blockmanager add stone placement"));
        assertFalse(MelroBex.getBlockedBlocksManager().isCraftingBlocked(STONE));
        assertTrue(MelroBex.getBlockedBlocksManager().isPlacementBlocked(STONE));
    }

    @Test
    void addOfUnknownOrBlockedIdFailsAndChangesNothing() throws Exception {
        run("blockmanager add minecraft:stone placement");
        assertEquals(0, run("blockmanager add minecraft:no_such_block"));
        assertEquals(0, run("blockmanager add minecraft:no_such_block both"));
        // Stone is already blocked for placement, so an add with no mode is refused; only naming
        // the mode both below changes the entry.
        assertEquals(0, run("blockmanager add minecraft:stone"));
        assertTrue(op.messages.get(0).startsWith("failure: "));
        // The file keeps stone in placement mode and is pretty-printed with two-space indentation.
        assertEquals("{\n  \"minecraft:stone\": \"placement\"\n}", saveFile());
        assertEquals(1, run("blockmanager add minecraft:stone both"));
        assertTrue(MelroBex.getBlockedBlocksManager().isCraftingBlocked(STONE));
    }

    @Test
    void removeUnblocksAndFailsWhenNotBlocked() throws Exception {
        run("blockmanager add minecraft:stone");
        assertEquals(1, run("blockmanager remove minecraft:stone"));
        assertFalse(MelroBex.getBlockedBlocksManager().isBlocked(STONE));
        assertEquals("{}", saveFile());
        // Removing an id that is not blocked returns 0 and reports a failure.
        assertEquals(0, run("blockmanager remove minecraft:stone"));
        assertTrue(op.messages.get(0).startsWith("failure: "));
    }

    @Test
    void listReportsEachEntryWithItsMode() throws Exception {
        assertEquals(0, run("blockmanager list"));
        run("blockmanager add minecraft:stone");
        run("blockmanager add minecraft:tnt placement");
        assertEquals(2, run("blockmanager list"));
        assertTrue(op.messages.containsAll(List.of("- Stone (minecraft:stone): both", "- TNT (minecraft:tnt): placement")));
    }

    @Test
    void clearReportsAndReturnsTheCount() throws Exception {
        // Clearing an empty list succeeds with a count of 0.
        assertEquals(0, run("blockmanager clear"));
        run("blockmanager add minecraft:stone");
        run("blockmanager add minecraft:tnt");
        assertEquals(2, run("blockmanager clear"));
        assertTrue(op.messages.get(0).contains("2"));
        assertEquals("{}", saveFile());
    }

    @Test
    void completionsOfferRegisteredIdsBlockedIdsAndModes() throws Exception {
        run("blockmanager add minecraft:tnt");
        // Of the registered blocks, only minecraft:stone starts with "minecraft:st".
        assertEquals(List.of("minecraft:stone"), DISPATCHER.getCompletionSuggestions("blockmanager add minecraft:st", op));
        // Remove offers only blocked ids; the empty last word matches all of them, here just tnt.
        assertEquals(List.of("minecraft:tnt"), DISPATCHER.getCompletionSuggestions("blockmanager remove ", op));
        assertEquals(List.of("both", "placement"), DISPATCHER.getCompletionSuggestions("blockmanager add stone ", op));
    }

    @Test
    void sourceBelowLevelTwoCannotRunTheCommand() {
        start();
        // The command's permission requirement hides it from a level-1 source, so the dispatcher
        // throws a syntax error instead of the command returning 0.
        assertThrows(CommandSyntaxException.class, () -> DISPATCHER.execute("blockmanager list", new Source(1)));
    }

    @Test
    void survivalPlayerCraftingBlockedBlockKeepsNothing() throws Exception {
        run("blockmanager add minecraft:stone");
        TestPlayer player = new TestPlayer(false);
        // In both mode, the crafted stack is emptied and the survival player gets one explanation
        // on the action bar.
        assertEquals(0, crafted(player, "stone"));
        assertEquals(List.of("You cannot craft Stone (minecraft:stone): it is blocked on this server"), player.actionBar);
    }

    @Test
    void survivalPlayerPlacingBlockedBlockIsCanceled() throws Exception {
        run("blockmanager add minecraft:stone placement");
        TestPlayer player = new TestPlayer(false);
        // In placement mode, the event is canceled and the player's container is resent once, with
        // one action-bar message.
        assertTrue(placeCanceled(player, "stone"));
        assertEquals(1, player.resends);
        assertEquals(1, player.actionBar.size());
    }

    @Test
    void creativePlayersPlacementOnlyCraftingAndOtherEntitiesAreLetThrough() throws Exception {
        run("blockmanager add minecraft:stone");
        run("blockmanager add minecraft:tnt placement");
        TestPlayer creative = new TestPlayer(true);
        // Creative players can craft and place blocked blocks, tnt in placement mode can still be
        // crafted, and an entity that is not a player can place stone, all without messages.
        assertEquals(1, crafted(creative, "stone"));
        assertFalse(placeCanceled(creative, "stone"));
        assertEquals(1, crafted(new TestPlayer(false), "tnt"));
        assertFalse(placeCanceled(new Entity(), "stone"));
        assertTrue(creative.actionBar.isEmpty());
    }
}
