// Stand-in for the mod loader (NeoForge): only what the mod and the server example call.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

/** Posted on the mod bus once the mods are constructed. */
public class FMLCommonSetupEvent extends Event {
}
