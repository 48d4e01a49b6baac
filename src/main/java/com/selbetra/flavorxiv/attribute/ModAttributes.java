/*
 * Holds the deferred attribute register for the xiv_flavor namespace and its single
 * calamity_damage entry.
 */
package com.selbetra.flavorxiv.attribute;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * FFXIV 独有属性。
 */
public final class ModAttributes {
    public static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(Registries.ATTRIBUTE, "xiv_flavor");

    public static final Holder<Attribute> CALAMITY_DAMAGE = ATTRIBUTES.register("calamity_damage", CalamityDamageAttribute::new);

    private ModAttributes() {
    }

    /**
     * Must be given the mod event bus during setup so the attribute is created when the registry
     * event fires.
     */
    public static void register(IEventBus modEventBus) {
        ATTRIBUTES.register(modEventBus);
    }
}
