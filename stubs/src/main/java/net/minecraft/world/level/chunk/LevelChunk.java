// Stand-in for Minecraft 1.21.1 LevelChunk, not served by a reachable registry.
package net.minecraft.world.level.chunk;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk {
    private final Level level;
    private final ChunkPos pos;

    public LevelChunk(Level level, ChunkPos pos) { this.level = level; this.pos = pos; }

    /**
     * Returns a new filtered copy on each call, while Minecraft returns the chunk's live map.
     */
    public Map<BlockPos, BlockEntity> getBlockEntities() {
        Map<BlockPos, BlockEntity> out = new LinkedHashMap<>();
        level.getBlockEntities().forEach((p, be) -> { if (new ChunkPos(p).equals(pos)) out.put(p, be); });
        return out;
    }
}
