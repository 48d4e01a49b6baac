// Stand-in for Minecraft 1.21.1 DeltaTracker, not served by a reachable registry.
package net.minecraft.client;

public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);

    final class Timer implements DeltaTracker {
        private float partialTick;

        @Override
        public float getGameTimeDeltaPartialTick(boolean runsNormally) { return partialTick; }
    }
}
