// Stand-in for NeoForge 21.1 FMLCommonSetupEvent: not served by a reachable registry; holds only the members this mod calls.
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {
}
