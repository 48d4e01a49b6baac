// Stand-in for Minecraft 1.21.1 ProfilerFiller: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
