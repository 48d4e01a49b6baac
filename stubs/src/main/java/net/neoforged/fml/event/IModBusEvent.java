// Stand-in for NeoForge 21.1 IModBusEvent, not served by a reachable registry.
package net.neoforged.fml.event;

public interface IModBusEvent {}
