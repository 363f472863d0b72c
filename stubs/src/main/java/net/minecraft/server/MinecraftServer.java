// Stand-in for the game (Minecraft): only what the mod and the server example call.
package net.minecraft.server;

import java.nio.file.Path;

public class MinecraftServer {
    private final Path serverDirectory;

    public MinecraftServer(Path serverDirectory) {
        this.serverDirectory = serverDirectory;
    }

    public Path getServerDirectory() {
        return serverDirectory;
    }
}
