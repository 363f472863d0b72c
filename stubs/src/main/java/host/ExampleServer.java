// Server example: plays the part of the game server (Minecraft with NeoForge) that loads the mod,
// posts its events and reads console lines. It is not the game; see the README.
package host;

import com.melrobex.MelroBex;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

/**
 * Console lines: "/command" runs a command at permission level 4; "place <block id>" and
 * "craft <block id>" act as a survival player; "suggest <partial command>" lists completions;
 * "stop" or end of input stops the server. The server folder is the first argument (run/).
 */
public final class ExampleServer {
    public static void main(String[] args) throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        new MelroBex(modBus);
        modBus.post(new FMLCommonSetupEvent());

        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "run"));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        CommandSourceStack console = new CommandSourceStack(4);
        // One fixed survival player acts for every place and craft line, whereas a real server
        // posts these events for whichever connected player acts.
        ServerPlayer player = new ServerPlayer("Steve", false);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Typing stop ends the loop here without going through the dispatcher, whereas on the real
        // server stop is a registered command.
        for (String line; (line = in.readLine()) != null && !line.strip().equals("stop"); ) {
            String[] words = line.split(" ", 2);
            try {
                if (line.startsWith("/")) {
                    dispatcher.execute(line.substring(1), console);
                } else if (words[0].equals("suggest") && words.length == 2) {
                    String partial = words[1].startsWith("/") ? words[1].substring(1) : words[1];
                    System.out.println(dispatcher.getCompletionSuggestions(partial, console));
                } else if (words[0].equals("place") && words.length == 2) {
                    BlockState state = new BlockState(block(words[1]));
                    // No world exists here, so only the event's cancel flag is reported, whereas
                    // the real server puts the block into the level unless a handler cancels it.
                    boolean canceled = NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(player, state)).isCanceled();
                    System.out.println(canceled ? "placement cancelled" : "placed");
                } else if (words[0].equals("craft") && words.length == 2) {
                    ItemStack crafted = new ItemStack(new BlockItem(block(words[1])), 1);
                    NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, crafted));
                    System.out.println("crafted, player keeps " + crafted.getCount());
                } else if (!line.isBlank()) {
                    System.out.println("console lines: /<command>, place <block id>, craft <block id>, suggest <partial command>, stop");
                }
            } catch (CommandSyntaxException e) {
                System.out.println("[error] " + e.getMessage());
            }
        }
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
    }

    private static Block block(String id) throws CommandSyntaxException {
        return BuiltInRegistries.BLOCK.getValue(ResourceLocationArgument.id().parse(id));
    }
}
