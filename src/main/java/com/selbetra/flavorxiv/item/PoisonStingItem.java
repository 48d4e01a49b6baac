/*
 * Sword with a damage bonus taken from the common config and applied each time components() is
 * read, clamped to at least 2. It uses the tier and attack speed stored at construction. It is
 * also a GeckoLib animatable item with no controllers whose renderer provider comes from a public
 * mutable slot.
 */
package com.selbetra.flavorxiv.item;

import com.selbetra.flavorxiv.config.FlavorXivCommonConfig;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.component.ItemAttributeModifiers;

import org.apache.commons.lang3.mutable.MutableObject;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PoisonStingItem extends SwordItem implements GeoItem {
    /**
     * Lower bound for the float bonus. Unlike the Northstar sword, the value is not floored first.
     */
    private static final float MIN_ATTACK_BONUS = 2f;

    /**
     * Kept so components() can rebuild attributes with the same tier and speed as at construction.
     */
    private final Tier tier;
    private final float attackSpeed;

    public final MutableObject<GeoRenderProvider> geoRenderProvider = new MutableObject<>();
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public PoisonStingItem(Tier tier, int attackDamageBonus, float attackSpeed, Item.Properties properties) {
        // The constructor's bonus only seeds the initial attributes; components() replaces them.
        super(tier, properties.attributes(SwordItem.createAttributes(tier, attackDamageBonus, attackSpeed)));
        this.tier = tier;
        this.attackSpeed = attackSpeed;
        GeoItem.registerSyncedAnimatable(this);
    }

    @Override
    public DataComponentMap components() {
        // A config bonus of 3.5 stays 3.5, while 1.2 or any negative value becomes 2.
        float currentBonus = Math.max(MIN_ATTACK_BONUS, FlavorXivCommonConfig.poisonStingAttackBonusFloat());
        ItemAttributeModifiers modifiers = SwordItem.createAttributes(tier, currentBonus, attackSpeed);
        // Adds every base component, then replaces only the attribute modifiers with the rebuilt
        // ones.
        return DataComponentMap.builder()
                .addAll(super.components())
                .set(DataComponents.ATTRIBUTE_MODIFIERS, modifiers)
                .build();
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
}
