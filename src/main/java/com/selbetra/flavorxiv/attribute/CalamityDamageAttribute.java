/*
 * Defines a client-synced ranged attribute that defaults to 0 and is clamped to 0 through 1024.
 */
package com.selbetra.flavorxiv.attribute;

import net.minecraft.world.entity.ai.attributes.RangedAttribute;

public class CalamityDamageAttribute extends RangedAttribute {

    public CalamityDamageAttribute() {
        super("attribute.name.xiv_flavor.calamity_damage", 0.0, 0.0, 1024.0);
        setSyncable(true);
    }
}
