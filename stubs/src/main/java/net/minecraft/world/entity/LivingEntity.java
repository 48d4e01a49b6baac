// Stand-in for Minecraft 1.21.1 LivingEntity, not served by a reachable registry.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.*;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> handItems = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health, absorptionAmount, lastHurt;
    public int hurtTime, hurtDuration, deathTime;
    public float xxa, zza;
    public float yHeadRot, yBodyRot, yBodyRotO;
    protected boolean dead;
    public boolean swinging;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        blocksBuilding = true;
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        // Minecraft's base set also has step height, scale, gravity and more; only these five are
        // here.
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS);
    }

    @Override protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {}
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.clamp(health, 0.0F, getMaxHealth()); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void heal(float amount) { if (getHealth() > 0.0F) setHealth(getHealth() + amount); }
    public float getAbsorptionAmount() { return absorptionAmount; }
    public void setAbsorptionAmount(float amount) { absorptionAmount = Math.max(0.0F, amount); }
    public boolean isDeadOrDying() { return getHealth() <= 0.0F; }
    @Override public boolean isAlive() { return !isRemoved() && getHealth() > 0.0F; }
    public boolean isBaby() { return false; }
    public boolean isSleeping() { return false; }
    public boolean isFallFlying() { return false; }
    public boolean canAttackType(EntityType<?> type) { return true; }
    public boolean canBeSeenAsEnemy() { return true; }
    /**
     * Only removal makes an entity invulnerable here; Minecraft also checks the invulnerable flag,
     * creative players, fire immunity and damage-type tags.
     */
    public boolean isInvulnerableTo(DamageSource source) { return isRemoved(); }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Armor, resistance, shield blocking, knockback, hurt sounds and totems are all skipped
        // here, unlike Minecraft, so armor and the resistance effect never lower damage.
        if (isInvulnerableTo(source) || level().isClientSide() || isDeadOrDying()) return false;
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled() || incoming.getAmount() <= 0.0F) return false;
        amount = incoming.getAmount();
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
            hurtDuration = 10;
            hurtTime = hurtDuration;
        }
        if (source.getEntity() instanceof LivingEntity attacker) setLastHurtByMob(attacker);
        if (isDeadOrDying()) die(source);
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        float damage = Math.max(NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount)).getNewDamage(), 0.0F);
        float absorbed = Math.min(damage, getAbsorptionAmount());
        setAbsorptionAmount(getAbsorptionAmount() - absorbed);
        if (damage - absorbed > 0.0F) setHealth(getHealth() - (damage - absorbed));
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, amount, damage));
    }

    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dead = true;
        if (level() instanceof ServerLevel level) dropAllDeathLoot(level, source);
    }

    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        // Any attacker counts as a recent hit, where Minecraft needs a recent player hit;
        // equipment, experience and LivingDropsEvent are skipped.
        boolean recentlyHit = source.getEntity() != null;
        dropFromLootTable(level, source, recentlyHit);
        dropCustomDeathLoot(level, source, recentlyHit);
    }

    protected void dropFromLootTable(ServerLevel level, DamageSource source, boolean recentlyHit) {
        LootTable table = level.getServer().reloadableRegistries().getLootTable(getLootTable());
        // Minecraft also adds LAST_DAMAGE_PLAYER and the player's luck when a player dealt the
        // damage; that parameter is never set here.
        LootParams.Builder params = new LootParams.Builder(level).withParameter(LootContextParams.THIS_ENTITY, this)
                .withParameter(LootContextParams.ORIGIN, position()).withParameter(LootContextParams.DAMAGE_SOURCE, source)
                .withOptionalParameter(LootContextParams.ATTACKING_ENTITY, source.getEntity())
                .withOptionalParameter(LootContextParams.DIRECT_ATTACKING_ENTITY, source.getDirectEntity());
        table.getRandomItems(params.create(LootContextParamSets.ENTITY)).forEach(this::spawnAtLocation);
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {}

    public ResourceKey<LootTable> getLootTable() {
        return ResourceKey.create(net.minecraft.core.registries.Registries.LOOT_TABLE, EntityType.getKey(getType()).withPrefix("entities/"));
    }

    @Override
    public void baseTick() {
        super.baseTick();
        yBodyRotO = yBodyRot;
        if (hurtTime > 0) hurtTime--;
        if (isDeadOrDying() && level() instanceof ServerLevel && ++deathTime >= 20) remove(RemovalReason.KILLED);
        tickEffects();
    }

    @Override public void tick() { super.tick(); detectEquipmentUpdates(); if (isUsingItem()) updatingUsingItem(); if (!isRemoved()) aiStep(); }

    private void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack old = lastEquipment.getOrDefault(slot, ItemStack.EMPTY), now = getItemBySlot(slot);
            if (ItemStack.matches(old, now)) continue;
            old.forEachModifier(slot, (attribute, modifier) -> { if (getAttribute(attribute) != null) getAttribute(attribute).removeModifier(modifier.id()); });
            now.forEachModifier(slot, (attribute, modifier) -> { if (getAttribute(attribute) != null) getAttribute(attribute).addTransientModifier(modifier); });
            lastEquipment.put(slot, now.copy());
        }
    }

    public void aiStep() {
        // No gravity, friction or jumping as in Minecraft; motion only decays by 0.91 a tick and
        // is zeroed at squared length 1.0E-6 or less.
        if (getDeltaMovement().lengthSqr() > 1.0E-6) {
            move(MoverType.SELF, getDeltaMovement());
            setDeltaMovement(getDeltaMovement().scale(0.91));
        } else setDeltaMovement(Vec3.ZERO);
    }

    @Override
    protected void onBelowWorld() { hurt(damageSources().fellOutOfWorld(), 4.0F); }
    /**
     * Empty here, so the attacker is never remembered, unlike Minecraft.
     */
    public void setLastHurtByMob(LivingEntity mob) {}
    private Entity lastHurtMob;
    public void setLastHurtMob(Entity entity) { lastHurtMob = entity; }

    public boolean hasLineOfSight(Entity other) {
        if (other.level() != level()) return false;
        Vec3 from = getEyePosition(), to = other.getEyePosition();
        return from.distanceToSqr(to) <= 128.0 * 128.0
                && level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
    }

    public boolean addEffect(MobEffectInstance effect) { return addEffect(effect, null); }
    /**
     * Unlike Minecraft, there is no canBeAffected check, no effect event, the source is ignored
     * and no attribute modifiers are applied.
     */
    public boolean addEffect(MobEffectInstance effect, Entity source) {
        MobEffectInstance current = activeEffects.get(effect.getEffect());
        if (current == null) {
            activeEffects.put(effect.getEffect(), effect);
            effect.getEffect().value().onEffectStarted(this, effect.getAmplifier());
            return true;
        }
        return current.update(effect);
    }
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }
    public boolean removeEffect(Holder<MobEffect> effect) { return activeEffects.remove(effect) != null; }
    protected void tickEffects() { activeEffects.values().removeIf(effect -> !effect.tick(this)); }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return handItems.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { handItems.put(slot, stack); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }
    public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }
    public void swing(InteractionHand hand) { swing(hand, false); }
    public void swing(InteractionHand hand, boolean updateSelf) { swinging = true; }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        useItemRemaining = stack.getUseDuration(this);
        usedHand = hand;
    }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    protected void updatingUsingItem() {
        if (getItemInHand(usedHand) != useItem) { stopUsingItem(); return; }
        useItem.onUseTick(level(), this, useItemRemaining);
        if (--useItemRemaining <= 0 && !level().isClientSide()) completeUsingItem();
    }
    protected void completeUsingItem() {
        ItemStack result = useItem.finishUsingItem(level(), this);
        if (result != useItem) setItemInHand(usedHand, result);
        stopUsingItem();
    }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }

    public ItemStack eat(Level level, ItemStack stack, FoodProperties food) {
        if (!level.isClientSide()) for (FoodProperties.PossibleEffect effect : food.effects())
            if (getRandom().nextFloat() < effect.probability()) addEffect(effect.effect());
        stack.consume(1, this);
        return stack;
    }

    public void onEquippedItemBroken(net.minecraft.world.item.Item item, EquipmentSlot slot) {}
    protected SoundEvent getHurtSound(DamageSource source) { return null; }
    protected SoundEvent getDeathSound() { return null; }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        // Active effects and attributes are not saved, unlike Minecraft.
        tag.putFloat("Health", health);
        tag.putFloat("AbsorptionAmount", absorptionAmount);
        tag.putShort("HurtTime", (short) hurtTime);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        absorptionAmount = tag.getFloat("AbsorptionAmount");
        if (tag.contains("Health")) setHealth(tag.getFloat("Health"));
        hurtTime = tag.getShort("HurtTime");
    }
}
