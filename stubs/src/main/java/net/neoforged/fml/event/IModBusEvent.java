// Stand-in for NeoForge 21.1 IModBusEvent: not served by a reachable registry; holds only the members this mod calls.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
