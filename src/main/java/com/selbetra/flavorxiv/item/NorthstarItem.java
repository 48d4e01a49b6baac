/*
 * Sword with a right-click skill. On the server it targets the first non-player living entity
 * along the look within 32 blocks and passes that entity's current position to
 * NorthstarStrikeScheduler, then applies the configured skill cooldown. A miss shows a message and
 * applies a fixed 40-tick cooldown. Its attack-damage attributes are rebuilt from the common
 * config whenever components() is read, using the tier and attack speed kept from construction. It
 * is also a GeckoLib animatable item with no controllers.
 */
package com.selbetra.flavorxiv.item;

import com.selbetra.flavorxiv.config.FlavorXivCommonConfig;
import com.selbetra.flavorxiv.skill.NorthstarStrikeScheduler;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import org.apache.commons.lang3.mutable.MutableObject;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class NorthstarItem extends SwordItem implements GeoItem {
    /**
     * Length of the targeting ray, in blocks.
     */
    private static final int SKILL_RANGE = 32;
    /**
     * Penalty after a use that finds no target, in ticks.
     */
    private static final int FAIL_COOLDOWN_TICKS = 40;
    /**
     * Floor for the config-driven damage bonus.
     */
    private static final int MIN_ATTACK_BONUS = 2;

    /**
     * Kept so components() can rebuild attribute modifiers with the original tier and speed.
     */
    private final Tier tier;
    private final float attackSpeed;
    public final MutableObject<GeoRenderProvider> geoRenderProvider = new MutableObject<>();
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public NorthstarItem(Tier tier, int attackDamageBonus, float attackSpeed, Item.Properties properties) {
        // These construction-time attributes use the passed bonus, but components() replaces them
        // with the config-driven value.
        super(tier, properties.attributes(SwordItem.createAttributes(tier, attackDamageBonus, attackSpeed)));
        this.tier = tier;
        this.attackSpeed = attackSpeed;
        GeoItem.registerSyncedAnimatable(this);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(this.geoRenderProvider.getValue());
    }

    @Override
    public DataComponentMap components() {
        DataComponentMap base = super.components();
        // The config value is floored, then raised to at least 2. For example, 3.7 becomes 3, 1.5
        // becomes 1 and then 2, and -0.5 becomes -1 and then 2.
        int configuredBonus = (int) Math.floor(FlavorXivCommonConfig.northstarAttackBonus());
        int finalBonus = Math.max(MIN_ATTACK_BONUS, configuredBonus);
        DataComponentMap.Builder builder = DataComponentMap.builder();
        // Copies every base component, then overrides only the attribute modifiers.
        builder.addAll(base);
        builder.set(DataComponents.ATTRIBUTE_MODIFIERS, SwordItem.createAttributes(this.tier, finalBonus, this.attackSpeed));
        return builder.build();
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Off-hand use, or a main hand holding something else, passes so other handlers can act.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResultHolder.pass(stack);
        if (player.getMainHandItem().getItem() != this) return InteractionResultHolder.pass(stack);
        // Fails on both sides while cooling down, before any client or server split.
        if (player.getCooldowns().isOnCooldown(this)) return InteractionResultHolder.fail(stack);

        if (level.isClientSide) {
            // The client reports success at once without targeting. Target search and cooldown are
            // decided on the server.
            return InteractionResultHolder.sidedSuccess(stack, true);
        }
        if (player instanceof ServerPlayer serverPlayer) {
            LivingEntity target = pickTarget(serverPlayer, SKILL_RANGE);
            if (target == null) {
                // A miss applies the fixed fail cooldown, not the configured skill cooldown.
                player.getCooldowns().addCooldown(this, FAIL_COOLDOWN_TICKS);
                player.displayClientMessage(
                        Component.translatable("message.xiv_flavor.northstar.no_target").withStyle(ChatFormatting.AQUA),
                        true);
                return InteractionResultHolder.fail(stack);
            }
            // Only coordinates captured now are passed, not the entity, so the strike is placed
            // where the target stood at use time.
            NorthstarStrikeScheduler.schedule(
                    serverPlayer.serverLevel(),
                    serverPlayer,
                    target.getX(),
                    target.getY(),
                    target.getZ()
            );
            player.getCooldowns().addCooldown(this, FlavorXivCommonConfig.northstarSkillCooldownTicks());
            // On the server this yields CONSUME rather than SUCCESS.
            return InteractionResultHolder.sidedSuccess(stack, false);
        }
        // Reached only for a server-side player that is not a ServerPlayer.
        return InteractionResultHolder.fail(stack);
    }

    private static LivingEntity pickTarget(ServerPlayer player, double range) {
        // Returns the nearest entity along the eye-to-end segment, within the swept and widened
        // box, that passes isValidTarget. It returns null if none.
        EntityHitResult hit = ProjectileUtil.getEntityHitResult(
                player.level(),
                player,
                player.getEyePosition(),
                player.getEyePosition().add(player.getLookAngle().scale(range)),
                player.getBoundingBox().expandTowards(player.getLookAngle().scale(range)).inflate(1.0D),
                NorthstarItem::isValidTarget
        );
        if (hit == null) return null;
        Entity entity = hit.getEntity();
        // isValidTarget already requires a LivingEntity, so this mainly narrows the type.
        return entity instanceof LivingEntity living ? living : null;
    }

    private static boolean isValidTarget(Entity entity) {
        // Players are never targetable, whatever their state.
        return entity instanceof LivingEntity living && living.isAlive() && !(living instanceof Player);
    }
}
