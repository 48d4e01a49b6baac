// Stand-in for Minecraft 1.21.1 DeltaTracker: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.client;

public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);

    final class Timer implements DeltaTracker {
        private float partialTick;

        @Override
        public float getGameTimeDeltaPartialTick(boolean runsNormally) { return partialTick; }
        public void setPartialTick(float partialTick) { this.partialTick = partialTick; }
    }
}
