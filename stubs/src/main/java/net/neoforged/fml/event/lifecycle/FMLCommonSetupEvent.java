// Stand-in for NeoForge 21.1 FMLCommonSetupEvent, not served by a reachable registry.
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {}
