/*
 * Mace with GeckoLib rendering. Its main-hand attack damage and speed modifiers are rebuilt on
 * every components() call, so a changed config bonus applies without re-creating the item.
 * hurtEnemy keeps the normal mace hit and adds an execution step when a player on the server hits
 * a mob whose type is whitelisted. GaiasMaceExecutionHelper decides whether the execution happens,
 * and only a true result plays the effect at the target's earlier position.
 */
package com.selbetra.flavorxiv.item;

import com.selbetra.flavorxiv.config.FlavorXivCommonConfig;
import com.selbetra.flavorxiv.gaiasmace.GaiasMaceEffectHelper;
import com.selbetra.flavorxiv.gaiasmace.GaiasMaceExecutionHelper;
import com.selbetra.flavorxiv.gaiasmace.GaiasMaceWhitelistManager;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.component.ItemAttributeModifiers;

import org.apache.commons.lang3.mutable.MutableObject;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Mace whose attack damage is the mace base of 5 plus the configured bonus, read each time the
 * components are read. A hit on a whitelisted boss executes it.
 */
public class GaiasMaceItem extends MaceItem implements GeoItem {
    private static final double BASE_DAMAGE = 5.0D;
    /**
     * Added to the player's base attack speed of 4.0, this gives 0.6 attacks per second.
     */
    private static final double ATTACK_SPEED = -3.4D;

    /**
     * Starts empty; createGeoRenderer hands over whatever it holds, so it must be filled before
     * the renderer is requested.
     */
    public final MutableObject<GeoRenderProvider> geoRenderProvider = new MutableObject<>();
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public GaiasMaceItem(Properties properties) {
        super(properties);
        GeoItem.registerSyncedAnimatable(this);
    }

    @Override
    public DataComponentMap components() {
        // The modifiers use Item's shared base ids, so they take the place of base weapon
        // modifiers rather than stacking with them. With a config bonus of 3, the modifier is 5 +
        // 3 = 8, which on top of the player's base of 1 gives 9 damage.
        ItemAttributeModifiers modifiers = ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_ID,
                        BASE_DAMAGE + FlavorXivCommonConfig.gaiasMaceAttackBonus(), AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_ID,
                        ATTACK_SPEED, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .build();
        // All of the parent's components are copied first, and then only ATTRIBUTE_MODIFIERS is
        // overwritten with the freshly built set.
        return DataComponentMap.builder().addAll(super.components()).set(DataComponents.ATTRIBUTE_MODIFIERS, modifiers).build();
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The normal mace hit runs first, and its result is returned unchanged whatever the
        // execution does.
        boolean result = super.hurtEnemy(stack, target, attacker);
        // Only a player attacker on the server can trigger an execution; mob attackers and the
        // client side skip it.
        if (attacker instanceof Player player && player.level() instanceof ServerLevel level
                && GaiasMaceWhitelistManager.isAllowed(target.getType())) {
            // The position is taken first, because a successful execution removes the target.
            double x = target.getX();
            double y = target.getY();
            double z = target.getZ();
            if (GaiasMaceExecutionHelper.execute(level, player, target)) {
                GaiasMaceEffectHelper.playExecutionEffect(level, x, y, z);
            }
        }
        return result;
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
        // Hands over the current value as it is, even if it has not been filled yet.
        consumer.accept(this.geoRenderProvider.getValue());
    }
}
