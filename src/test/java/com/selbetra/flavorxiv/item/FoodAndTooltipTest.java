/*
 * Checks food, drink and tooltip behaviour. A coffee biscuit can only be eaten when hungry, and it
 * restores food and saturation and gives luck. The strength drink is drunk without first lowering
 * food, and it gives strength. The glare tooltip shows afflatus progress until 16 stacks and then
 * a ready line in its place. Each test removes the effects it added, and the biscuit test refills
 * food.
 */
package com.selbetra.flavorxiv.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbetra.flavorxiv.GameTestBase;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;

import org.junit.jupiter.api.Test;

class FoodAndTooltipTest extends GameTestBase {
    /**
     * Puts a fresh stack of the item in the main hand, starts using it and returns only the
     * interaction result.
     */
    private static InteractionResult use(Item item) {
        player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        return item.use(level(), player(), InteractionHand.MAIN_HAND).getResult();
    }

    @Test
    void eatingAFoodGivesItsNutritionAndEffectOnlyWhenHungry() {
        player().moveTo(9100.5, 64.0, 0.5, 0.0F, 0.0F);
        FoodData food = player().getFoodData();
        assertEquals(20, food.getFoodLevel());
        assertEquals(InteractionResult.FAIL, use(ModItems.COFFEE_BISCUIT.get()));
        // Lowers the food level from 20 to 8 so the biscuit can be eaten.
        food.eat(-12, -20.0F);
        assertEquals(InteractionResult.CONSUME, use(ModItems.COFFEE_BISCUIT.get()));
        // 32 ticks let the eating finish, after which the stack is used up and food has risen by 8
        // to 16.
        tick(32);
        assertTrue(player().getMainHandItem().isEmpty());
        assertEquals(16, food.getFoodLevel());
        assertEquals(12.8F, food.getSaturationLevel(), 1.0E-4F);
        MobEffectInstance luck = player().getEffect(MobEffects.LUCK);
        assertEquals(1, luck.getAmplifier());
        assertEquals(3600, luck.getDuration());
        player().removeEffect(MobEffects.LUCK);
        // Refills food, so the player is not left hungry.
        food.eat(20, 0.0F);
    }

    @Test
    void aDrinkIsDrunkWithItsFoodEffectEvenWhenFull() {
        player().moveTo(9110.5, 64.0, 0.5, 0.0F, 0.0F);
        Item drink = ModItems.STRENGTH.get();
        // The drink is accepted without food being lowered, and it uses the drink animation and
        // sound.
        assertEquals(InteractionResult.CONSUME, use(drink));
        assertEquals(UseAnim.DRINK, drink.getUseAnimation(player().getMainHandItem()));
        assertSame(SoundEvents.GENERIC_DRINK, drink.getEatingSound());
        tick(32);
        assertFalse(player().isUsingItem());
        assertTrue(player().getMainHandItem().isEmpty());
        MobEffectInstance strength = player().getEffect(MobEffects.DAMAGE_BOOST);
        // An amplifier of 4 lasting 600 ticks is the drink's strength effect.
        assertEquals(4, strength.getAmplifier());
        assertEquals(600, strength.getDuration());
        player().removeEffect(MobEffects.DAMAGE_BOOST);
    }

    @Test
    void glareTooltipShowsAfflatusProgressThenReady() {
        ItemStack glare = new ItemStack(ModItems.GLARE.get());
        // Three added stacks show as 3 of 16. Setting 16 replaces the progress line with the ready
        // line.
        for (int i = 0; i < 3; i++) GlareItem.addAfflatusStack(glare);
        assertTrue(tooltip(glare).contains("Afflatus: 3/16"));
        GlareItem.setAfflatusStacks(glare, 16);
        List<String> ready = tooltip(glare);
        assertTrue(ready.contains("Afflatus ready"));
        assertTrue(ready.stream().noneMatch(line -> line.startsWith("Afflatus:")));
    }

    /**
     * Builds the stack's tooltip through the client and turns each line into plain text.
     */
    private static List<String> tooltip(ItemStack stack) {
        return Screen.getTooltipFromItem(game.minecraft, stack).stream().map(Component::getString).toList();
    }
}
