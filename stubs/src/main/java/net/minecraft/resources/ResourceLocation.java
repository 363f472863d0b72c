// Stand-in for the game (Minecraft): only what the mod and the server example call.
package net.minecraft.resources;

import java.util.regex.Pattern;

/** A namespaced id such as minecraft:stone. */
public final class ResourceLocation {
    private static final Pattern NAMESPACE = Pattern.compile("[a-z0-9_.-]*");
    private static final Pattern PATH = Pattern.compile("[a-z0-9/._-]*");

    private final String id;

    private ResourceLocation(String namespace, String path) {
        this.id = namespace + ":" + path;
    }

    /** Throws IllegalArgumentException on a character that an id may not hold. */
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        if (!NAMESPACE.matcher(namespace).matches() || !PATH.matcher(path).matches()) {
            throw new IllegalArgumentException("Invalid id: " + namespace + ":" + path);
        }
        return new ResourceLocation(namespace, path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation location && location.id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
