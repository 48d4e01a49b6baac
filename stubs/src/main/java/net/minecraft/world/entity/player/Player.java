// Stand-in for Minecraft 1.21.1 Player, not served by a reachable registry.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.sounds.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity implements net.minecraft.commands.CommandSource {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final List<Component> receivedMessages = new ArrayList<>();
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    private int attackStrengthTicker;

    public Player(Level level, net.minecraft.core.BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.getId());
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0.0F);
        inventoryMenu = new InventoryMenu(inventory, !level.isClientSide(), this);
        containerMenu = inventoryMenu;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Adds only three attributes; the game's player also gets luck, interaction ranges and
        // others.
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1).add(Attributes.ATTACK_SPEED);
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public FoodData getFoodData() { return foodData; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public boolean hasInfiniteMaterials() { return abilities.instabuild; }
    /**
     * Fixed at 4.5; the game reads the block interaction range attribute, whose default is 4.5.
     */
    public double blockInteractionRange() { return 4.5; }
    @Override public Component getName() { return Component.literal(gameProfile.getName()); }
    @Override public boolean isInvulnerableTo(DamageSource source) { return super.isInvulnerableTo(source) || abilities.invulnerable; }

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        cooldowns.tick();
        attackStrengthTicker++;
        // Runs on both sides here; the game ticks food data on the server only.
        foodData.tick();
        if (!level().isClientSide() && containerMenu != inventoryMenu && !containerMenu.stillValid(this)) closeContainer();
        if (!level().isClientSide()) containerMenu.broadcastChanges();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    // Every message shown, so the start and tests can read them.
    public List<Component> getReceivedMessages() { return receivedMessages; }
    @Override public void sendSystemMessage(Component message) { receivedMessages.add(message); }
    public void displayClientMessage(Component message, boolean actionBar) { receivedMessages.add(message); }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) {
        // Armor slots always read as empty here, unlike the game, which returns the worn armor.
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : slot == EquipmentSlot.OFFHAND ? inventory.offhand.get(0) : ItemStack.EMPTY;
    }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.items.set(inventory.selected, stack);
        else if (slot == EquipmentSlot.OFFHAND) inventory.offhand.set(0, stack);
    }

    public void attack(Entity target) {
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled() || !target.isAttackable()) return;
        // Damage is only the attack damage attribute; the game also applies attack strength,
        // criticals, sweeps, knockback and enchantments.
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        if (target.hurt(damageSources().playerAttack(this), damage)) {
            setLastHurtMob(target);
            if (target instanceof LivingEntity living) getMainHandItem().hurtEnemy(living, this);
        }
        resetAttackStrengthTicker();
    }
    public void resetAttackStrengthTicker() { attackStrengthTicker = 0; }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        // The item is spawned with no motion, whereas the game gives the dropped item a velocity.
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        item.setPickUpDelay(40);
        if (!level().isClientSide()) level().addFreshEntity(item);
        return item;
    }

    public boolean canEat(boolean canAlwaysEat) { return abilities.invulnerable || canAlwaysEat || foodData.needsFood(); }
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void causeFoodExhaustion(float exhaustion) { if (!abilities.invulnerable && !level().isClientSide()) foodData.addExhaustion(exhaustion); }
    @Override public ItemStack eat(Level level, ItemStack stack, FoodProperties food) { foodData.eat(food); return super.eat(level, stack, food); }
    public OptionalInt openMenu(MenuProvider provider) { return OptionalInt.empty(); }
    public OptionalInt openMenu(MenuProvider provider, java.util.function.Consumer<RegistryFriendlyByteBuf> extraData) { return OptionalInt.empty(); }
    public void closeContainer() { containerMenu = inventoryMenu; }
    public void sendMerchantOffers(int containerId, MerchantOffers offers, int level, int xp, boolean showProgress, boolean canRestock) {}
}
