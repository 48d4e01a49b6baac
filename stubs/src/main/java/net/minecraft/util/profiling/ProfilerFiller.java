// Stand-in for Minecraft 1.21.1 ProfilerFiller, not served by a reachable registry.
package net.minecraft.util.profiling;

public interface ProfilerFiller {}
