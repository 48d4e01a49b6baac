package com.selbetra.flavorxiv.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.level.Level;

/**
 * Stationary trader from a spawn egg. Its offers come only from the "mog_trader" trade data; with
 * none loaded it has no trades and opens no screen.
 */
public class MogTraderEntity extends StationaryTraderEntity {
    public MogTraderEntity(EntityType<? extends AbstractVillager> entityType, Level level) {
        super(entityType, level, "mog_trader");
    }
}
