// Stand-in for Minecraft 1.21.1 Level, not served by a reachable registry.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.*;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final WorldBorder worldBorder = new WorldBorder();
    private DamageSources damageSources;
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, boolean isClientSide) {
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.isClientSide = isClientSide;
    }

    private static ResourceKey<Level> key(String name) { return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(name)); }
    public ResourceKey<Level> dimension() { return dimension; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public boolean isClientSide() { return isClientSide; }
    public net.minecraft.server.MinecraftServer getServer() { return null; }
    public abstract net.minecraft.world.item.crafting.RecipeManager getRecipeManager();
    public RandomSource getRandom() { return random; }
    public long getGameTime() { return gameTime; }
    public DamageSources damageSources() { if (damageSources == null) damageSources = new DamageSources(registryAccess); return damageSources; }
    public WorldBorder getWorldBorder() { return worldBorder; }
    /**
     * This stub fixes the range to -64 inclusive through 320 exclusive in every dimension, where
     * vanilla reads the bounds from the dimension type.
     */
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }
    public boolean isOutsideBuildHeight(BlockPos pos) { return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight(); }
    /**
     * A position counts as loaded whenever it is within build height and inside the world border.
     * Vanilla instead asks whether its chunk is loaded and does not check the border here.
     */
    public boolean isLoaded(BlockPos pos) { return !isOutsideBuildHeight(pos) && worldBorder.isWithinBounds(pos); }
    public boolean hasChunkAt(BlockPos pos) { return isLoaded(pos); }
    public boolean hasChunk(int chunkX, int chunkZ) { return worldBorder.isWithinBounds(new BlockPos(chunkX << 4, 0, chunkZ << 4)); }
    /**
     * Builds a fresh LevelChunk on each call instead of returning a stored, loaded chunk as
     * vanilla does.
     */
    public LevelChunk getChunk(int chunkX, int chunkZ) { return new LevelChunk(this, new ChunkPos(chunkX, chunkZ)); }
    /**
     * Positions outside build height give plain air in this stub, where vanilla gives void air.
     */
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public Map<BlockPos, BlockEntity> getBlockEntities() { return blockEntities; }

    /**
     * flags is ignored, so no neighbour updates, shape updates or client sync happen. onRemove and
     * onPlace always get isMoving false, which vanilla derives from the flags.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        if (!isClientSide) old.onRemove(this, pos, state, false);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && (!state.hasBlockEntity() || old.getBlock() != state.getBlock())) removeBlockEntity(pos);
        if (!isClientSide) state.onPlace(this, pos, old, false);
        if (state.hasBlockEntity() && getBlockEntity(pos) == null && state.getBlock() instanceof EntityBlock block) {
            BlockEntity created = block.newBlockEntity(pos, state);
            if (created != null) setBlockEntity(created);
        }
        return true;
    }
    /**
     * This stub always places air. Vanilla places the position's fluid as a block and passes
     * isMoving on through the flags.
     */
    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }
    /**
     * Stores the block entity without vanilla's checks that the position is within build height
     * and that the block state there takes a block entity.
     */
    public void setBlockEntity(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.getBlockPos();
        BlockEntity old = blockEntities.put(pos, blockEntity);
        if (old != null && old != blockEntity) old.setRemoved();
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
    }
    public void removeBlockEntity(BlockPos pos) { BlockEntity be = blockEntities.remove(pos); if (be != null) be.setRemoved(); }
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    @SuppressWarnings("unchecked")
    protected void tickBlockEntities() {
        for (BlockEntity be : List.copyOf(blockEntities.values())) {
            if (be.isRemoved()) continue;
            BlockState state = getBlockState(be.getBlockPos());
            if (state.getBlock() instanceof EntityBlock block) {
                BlockEntityTicker<BlockEntity> ticker = block.getTicker(this, state, (BlockEntityType<BlockEntity>) be.getType());
                if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
            }
        }
    }

    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo(), d = to.subtract(from);
        int x = (int) Math.floor(from.x), y = (int) Math.floor(from.y), z = (int) Math.floor(from.z);
        int sx = (int) Math.signum(d.x), sy = (int) Math.signum(d.y), sz = (int) Math.signum(d.z);
        double dx = sx == 0 ? Double.MAX_VALUE : 1 / Math.abs(d.x), dy = sy == 0 ? Double.MAX_VALUE : 1 / Math.abs(d.y), dz = sz == 0 ? Double.MAX_VALUE : 1 / Math.abs(d.z);
        double tx = sx == 0 ? Double.MAX_VALUE : (sx > 0 ? x + 1 - from.x : from.x - x) * dx;
        double ty = sy == 0 ? Double.MAX_VALUE : (sy > 0 ? y + 1 - from.y : from.y - y) * dy;
        double tz = sz == 0 ? Double.MAX_VALUE : (sz > 0 ? z + 1 - from.z : from.z - z) * dz;
        while (true) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockHitResult hit = context.getBlockShape(getBlockState(pos), this, pos).clip(from, to, pos);
            if (hit != null) return hit;
            double t = Math.min(tx, Math.min(ty, tz));
            if (t > 1) break;
            if (t == tx) { x += sx; tx += dx; } else if (t == ty) { y += sy; ty += dy; } else { z += sz; tz += dz; }
        }
        Direction facing = Direction.UP;
        for (Direction dir : Direction.values())
            if (-d.dot(Vec3.atLowerCornerOf(dir.getNormal())) > -d.dot(Vec3.atLowerCornerOf(facing.getNormal()))) facing = dir;
        return BlockHitResult.miss(to, facing, BlockPos.containing(to));
    }

    /**
     * This stub checks block collision shapes only, while vanilla also counts colliding entities
     * and the world border.
     */
    public boolean noCollision(Entity entity, AABB box) {
        CollisionContext context = entity == null ? CollisionContext.empty() : CollisionContext.of(entity);
        for (BlockPos pos : positionsIn(box))
            for (AABB part : getBlockState(pos).getCollisionShape(this, pos, context).toAabbs())
                if (part.move(pos.getX(), pos.getY(), pos.getZ()).intersects(box)) return false;
        return true;
    }
    public boolean isUnobstructed(BlockState state, BlockPos pos, CollisionContext context) {
        for (AABB part : state.getCollisionShape(this, pos, context).toAabbs())
            if (!getEntities(null, part.move(pos.getX(), pos.getY(), pos.getZ()), e -> e.blocksBuilding).isEmpty()) return false;
        return true;
    }
    public boolean noCollision(Entity entity) { return noCollision(entity, entity.getBoundingBox()); }
    public boolean containsAnyLiquid(AABB box) {
        for (BlockPos pos : positionsIn(box)) if (!getBlockState(pos).getFluidState().isEmpty()) return true;
        return false;
    }
    private static List<BlockPos> positionsIn(AABB box) {
        List<BlockPos> out = new ArrayList<>();
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) out.add(new BlockPos(x, y, z));
        return out;
    }

    public Iterable<Entity> getAllEntities() { return List.copyOf(entities.values()); }
    public Entity getEntity(int id) { return entities.get(id); }
    public Entity getEntity(UUID uuid) { for (Entity e : getAllEntities()) if (e.getUUID().equals(uuid)) return e; return null; }
    public Player getPlayerByUUID(UUID uuid) { return getEntity(uuid) instanceof Player player ? player : null; }
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        return out;
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : getEntities(null, box, type::isInstance)) if (filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entities.containsKey(entity.getId())) return false;
        entity.setLevel(this);
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entities.put(entity.getId(), entity);
        return true;
    }

    public void entityRemoved(Entity entity) {
        if (entities.remove(entity.getId(), entity)) NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }

    protected void tickEntities() { for (Entity e : getAllEntities()) if (!e.isRemoved() && !e.isPassenger()) tickWithPassengers(e); }
    private void tickWithPassengers(Entity e) {
        if (e.isPassenger()) e.rideTick(); else e.tick();
        for (Entity passenger : e.getPassengers()) if (!passenger.isRemoved() && passenger.getVehicle() == e) tickWithPassengers(passenger);
    }

    /**
     * No sound is played or sent to anyone in this stub.
     */
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playSound(Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) { playSound(player, x, y, z, sound.value(), source, volume, pitch); }
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    @Override public String toString() { return getClass().getSimpleName() + "[" + dimension.location() + "]"; }
}
