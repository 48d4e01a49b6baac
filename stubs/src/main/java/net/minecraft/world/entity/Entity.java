// Stand-in for Minecraft 1.21.1 Entity, not served by a reachable registry.
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private float yRot, xRot;
    public double xo, yo, zo;
    public float yRotO, xRotO;
    public int tickCount;
    public int invulnerableTime;
    public boolean noPhysics, blocksBuilding;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private CompoundTag persistentData;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private RemovalReason removalReason;
    private Component customName;
    private boolean shiftKeyDown;
    private int remainingFireTicks;
    private Collection<ItemEntity> captureDrops;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
        setPos(0, 0, 0);
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public net.minecraft.server.MinecraftServer getServer() { return level == null ? null : level.getServer(); }
    public RegistryAccess registryAccess() { return level.registryAccess(); }
    public DamageSources damageSources() { return level.damageSources(); }
    public RandomSource getRandom() { return random; }
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public double getEyeY() { return position.y + getEyeHeight(); }
    public BlockPos blockPosition() { return BlockPos.containing(position); }
    public Vec3 getPosition(float partial) { return new Vec3(xo + (getX() - xo) * partial, yo + (getY() - yo) * partial, zo + (getZ() - zo) * partial); }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); bb = type.getDimensions().makeBoundingBox(position); }
    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); xo = x; yo = y; zo = z; setRot(yRot, xRot); }
    public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) { setPos(x, y, z); setRot(yRot, xRot); }
    public void recreateFromPacket(net.minecraft.network.protocol.game.ClientboundAddEntityPacket packet) {
        setId(packet.getId());
        setUUID(packet.getUUID());
        moveTo(packet.getX(), packet.getY(), packet.getZ(), packet.getYRot(), packet.getXRot());
    }

    public float getYRot() { return yRot; }
    public Direction getDirection() { return Direction.fromYRot(yRot); }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = Math.clamp(xRot % 360, -90, 90); }
    protected void setRot(float yRot, float xRot) { setYRot(yRot % 360); setXRot(xRot); }
    public float getViewYRot(float partial) { return partial == 1 ? yRot : yRotO + (yRot - yRotO) * partial; }
    public float getViewXRot(float partial) { return partial == 1 ? xRot : xRotO + (xRot - xRotO) * partial; }
    public Vec3 getViewVector(float partial) {
        double p = Math.toRadians(getViewXRot(partial)), y = Math.toRadians(-getViewYRot(partial));
        return new Vec3(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }
    public Vec3 getLookAngle() { return getViewVector(1); }
    public float getEyeHeight() { return type.getDimensions().eyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    public Vec3 getEyePosition(float partial) { return getPosition(partial).add(0, getEyeHeight(), 0); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public AABB getBoundingBox() { return bb; }
    public float getBbHeight() { return type.getDimensions().height(); }
    public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(x, y, z); }
    public double distanceToSqr(Vec3 pos) { return position.distanceToSqr(pos); }
    public double distanceToSqr(Entity other) { return distanceToSqr(other.position()); }
    public void tick() { baseTick(); }
    public void baseTick() {
        xo = getX(); yo = getY(); zo = getZ();
        yRotO = yRot; xRotO = xRot;
        tickCount++;
        // Fire only counts down here; Minecraft also deals fire damage and puts the fire out in
        // water or rain.
        if (remainingFireTicks > 0) remainingFireTicks--;
        if (invulnerableTime > 0) invulnerableTime--;
        if (getY() < level.getMinBuildHeight() - 64) onBelowWorld();
    }
    protected void onBelowWorld() { discard(); }

    // Axis by axis, stopping on an axis where blocks collide.
    public void move(MoverType type, Vec3 movement) {
        if (noPhysics) { setPos(position.add(movement)); return; }
        double[] d = {movement.y, movement.x, movement.z};
        for (int axis = 0; axis < 3; axis++) {
            if (d[axis] == 0) continue;
            AABB moved = axis == 0 ? bb.move(0, d[0], 0) : axis == 1 ? bb.move(d[1], 0, 0) : bb.move(0, 0, d[2]);
            if (level.noCollision(this, moved)) setPos(position.add(axis == 1 ? d[1] : 0, axis == 0 ? d[0] : 0, axis == 2 ? d[2] : 0));
            else d[axis] = 0;
        }
        if (d[0] != movement.y || d[1] != movement.x || d[2] != movement.z) deltaMovement = new Vec3(d[1], d[0], d[2]);
    }

    public void rideTick() { setDeltaMovement(Vec3.ZERO); tick(); if (vehicle != null) vehicle.positionRider(this); }
    /**
     * Riders sit at the top of the vehicle's box; Minecraft places them at the vehicle's passenger
     * attachment points.
     */
    protected void positionRider(Entity passenger) { passenger.setPos(getX(), getY() + getBbHeight(), getZ()); }
    public boolean hurt(DamageSource source, float amount) { return false; }
    public InteractionResult interact(net.minecraft.world.entity.player.Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public boolean isAlive() { return !isRemoved(); }
    public boolean isSpectator() { return false; }
    public boolean isVisuallySwimming() { return false; }
    public boolean isPickable() { return false; }
    public boolean isAttackable() { return true; }
    public boolean isAlliedTo(Entity other) { return false; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }
    public boolean isRemoved() { return removalReason != null; }
    public void remove(RemovalReason reason) { setRemoved(reason); }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void setRemoved(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        ejectPassengers();
        stopRiding();
        if (level != null) level.entityRemoved(this);
    }

    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Position and rotation use flat X, Y, Z, YRot and XRot keys, whereas Minecraft saves Pos,
        // Motion and Rotation lists, so Minecraft's tags don't load here.
        tag.putDouble("X", getX()); tag.putDouble("Y", getY()); tag.putDouble("Z", getZ());
        tag.putFloat("YRot", yRot); tag.putFloat("XRot", xRot);
        tag.putUUID("UUID", uuid);
        tag.putInt("Fire", remainingFireTicks);
        if (customName != null) tag.putString("CustomName", Component.Serializer.toJson(customName, registryAccess()));
        if (persistentData != null) tag.put("NeoForgeData", persistentData.copy());
        addAdditionalSaveData(tag);
        return tag;
    }
    public void load(CompoundTag tag) {
        moveTo(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), tag.getFloat("YRot"), tag.getFloat("XRot"));
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        remainingFireTicks = tag.getInt("Fire");
        if (tag.contains("CustomName")) customName = Component.Serializer.fromJson(tag.getString("CustomName"), registryAccess());
        if (tag.contains("NeoForgeData")) persistentData = tag.getCompound("NeoForgeData");
        readAdditionalSaveData(tag);
    }

    public boolean startRiding(Entity vehicle) {
        // Minecraft first dismounts an entity that is already riding and checks canAddPassenger
        // and the mount event; here a rider is simply refused.
        if (vehicle == this || this.vehicle != null || vehicle.isRemoved()) return false;
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.positionRider(this);
        return true;
    }
    public void stopRiding() { if (vehicle == null) return; vehicle.passengers.remove(this); vehicle = null; }
    public void ejectPassengers() { for (Entity p : List.copyOf(passengers)) p.stopRiding(); }
    public Entity getVehicle() { return vehicle; }
    public boolean isPassenger() { return vehicle != null; }
    public List<Entity> getPassengers() { return List.copyOf(passengers); }
    public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }
    public LivingEntity getControllingPassenger() { return null; }
    public Component getCustomName() { return customName; }
    public boolean hasCustomName() { return customName != null; }
    public void setCustomName(Component name) { customName = name; }
    private boolean customNameVisible;
    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }
    public Component getName() { return customName != null ? customName : type.getDescription(); }
    public Component getDisplayName() { return getName(); }
    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }
    public void playSound(SoundEvent sound, float volume, float pitch) {
        level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
    }

    public ItemEntity spawnAtLocation(ItemStack stack) { return spawnAtLocation(stack, 0); }
    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.isEmpty() || level.isClientSide()) return null;
        // Minecraft gives the dropped item a default pickup delay, which this stub does not set.
        ItemEntity item = new ItemEntity(level, getX(), getY() + yOffset, getZ(), stack);
        if (captureDrops != null) captureDrops.add(item);
        else level.addFreshEntity(item);
        return item;
    }
    public Collection<ItemEntity> captureDrops() { return captureDrops; }
    public Collection<ItemEntity> captureDrops(Collection<ItemEntity> value) {
        Collection<ItemEntity> old = captureDrops;
        captureDrops = value;
        return old;
    }

    @Override public String toString() { return getClass().getSimpleName() + "[" + getId() + " " + position + "]"; }

    /**
     * Minecraft also has unload and dimension-change reasons; only these two exist here.
     */
    public enum RemovalReason {
        KILLED, DISCARDED
    }
}
