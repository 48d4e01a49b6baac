// Stand-in for Minecraft 1.21.1 RandomSource, not served by a reachable registry.
package net.minecraft.util;

public interface RandomSource {
    static RandomSource create() { return new Legacy(new java.util.Random().nextLong()); }
    int nextInt(int bound);
    float nextFloat();
    double nextDouble();
    double nextGaussian();

    final class Legacy extends java.util.Random implements RandomSource { Legacy(long seed) { super(seed); } }
}
