// Stand-in for Minecraft 1.21.1 Position, not served by a reachable registry.
package net.minecraft.core;

public interface Position {
    double x();
    double y();
    double z();
}
