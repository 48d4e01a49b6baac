package com.selbetra.flavorxiv.item;

import com.selbetra.flavorxiv.carbuncle.CarbuncleCompanions;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Summons the owner's carbuncle. CarbuncleCompanions does every check, uses the soul and sets the
 * cooldown.
 */
public class SoulOfTheSummonerItem extends Item {
    public SoulOfTheSummonerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (level.isClientSide() || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.success(stack);
        }
        // The hand is read again because a creative summon puts a fresh copy in it.
        return CarbuncleCompanions.summon(serverPlayer, stack)
                ? InteractionResultHolder.consume(player.getItemInHand(hand))
                : InteractionResultHolder.fail(stack);
    }
}
