// Stand-in for Minecraft 1.21.1 InactiveProfiler, not served by a reachable registry.
package net.minecraft.util.profiling;

public class InactiveProfiler implements ProfilerFiller {
    public static final InactiveProfiler INSTANCE = new InactiveProfiler();
}
