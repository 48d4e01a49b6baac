/*
 * Defines the hunger, saturation and status-effect values for the edible items as shared
 * FoodProperties constants, which ModItems attaches through Item.Properties.food when each item's
 * supplier runs. There are three groups. Plain meals carry only nutrition and saturation. The five
 * single-buff drinks and the combined GG_DRINK grant 30-second level V effects and can be eaten on
 * a full hunger bar. Smaller treats give shorter or weaker effects.
 */
package com.selbetra.flavorxiv.item;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;

public class ModFoods {
    /**
     * Nutrition 8 refills 8 of the 20 hunger points. Saturation is nutrition × modifier × 2, so 8
     * × 0.8 × 2 = 12.8.
     */
    public static final FoodProperties LOVER_WHITE = new FoodProperties.Builder()
            .nutrition(8)
            .saturationModifier(0.8f)
            .build();

    public static final FoodProperties LOVER_BLACK = new FoodProperties.Builder()
            .nutrition(8)
            .saturationModifier(0.8f)
            .build();

    /**
     * Durations are in ticks at 20 per second, and the amplifier is zero-based, so 4 means
     * Strength V. Probability 1.0f applies the effect on every eat. alwaysEdible lets the drink be
     * taken on a full hunger bar to refresh the buff. Saturation works out to 16 × 3.0 × 2 = 96,
     * but saturation never exceeds the current food level.
     */
    public static final FoodProperties STRENGTH = new FoodProperties.Builder()
            .nutrition(16)
            .saturationModifier(3.0f)
            .effect(() -> new MobEffectInstance(MobEffects.DAMAGE_BOOST, 20 * 30 /* 30 секунд */, 4), 1.0f)
            .alwaysEdible()
            .build();

    /**
     * Same numbers as STRENGTH, with Speed V. A change to the shared values has to be repeated in
     * all five single-buff entries and in GG_DRINK.
     */
    public static final FoodProperties DEXTERITY = new FoodProperties.Builder()
            .nutrition(16)
            .saturationModifier(3.0f)
            .effect(() -> new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 20 * 30 /* 30 секунд */, 4), 1.0f)
            .alwaysEdible()
            .build();

    public static final FoodProperties VITALITY = new FoodProperties.Builder()
            .nutrition(16)
            .saturationModifier(3.0f)
            .effect(() -> new MobEffectInstance(MobEffects.ABSORPTION, 20 * 30 /* 30 секунд */, 4), 1.0f)
            .alwaysEdible()
            .build();

    /**
     * DIG_SPEED is the Haste effect, which raises mining speed; amplifier 4 makes it Haste V.
     */
    public static final FoodProperties INTELLIGENCE = new FoodProperties.Builder()
            .nutrition(16)
            .saturationModifier(3.0f)
            .effect(() -> new MobEffectInstance(MobEffects.DIG_SPEED, 20 * 30 /* 30 секунд */, 4), 1.0f)
            .alwaysEdible()
            .build();

    public static final FoodProperties MIND = new FoodProperties.Builder()
            .nutrition(16)
            .saturationModifier(3.0f)
            .effect(() -> new MobEffectInstance(MobEffects.REGENERATION, 20 * 30 /* 30 секунд */, 4), 1.0f)
            .alwaysEdible()
            .build();

    /**
     * 20 * 15 = 300 ticks, so 15 seconds of Haste III (amplifier 2). This is a shorter, weaker
     * form of INTELLIGENCE's effect at a quarter of its nutrition.
     */
    public static final FoodProperties CRAFTSMAN_SYRUP = new FoodProperties.Builder()
            .nutrition(4)
            .saturationModifier(0.8f)
            .effect(() -> new MobEffectInstance(MobEffects.DIG_SPEED, 20 * 15, 2), 1.0f)
            .alwaysEdible()
            .build();

    /**
     * Nutrition 20 equals the whole hunger bar. The drink stacks the five level V buffs of the
     * single drinks, each for 600 ticks, plus Fire Resistance at amplifier 0, which is level I.
     */
    public static final FoodProperties GG_DRINK = new FoodProperties.Builder()
            .nutrition(20)
            .saturationModifier(3.0f)
            .effect(() -> new MobEffectInstance(MobEffects.DAMAGE_BOOST, 20 * 30 /* 30 секунд */, 4), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 20 * 30 /* 30 секунд */, 4), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.ABSORPTION, 20 * 30 /* 30 секунд */, 4), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.DIG_SPEED, 20 * 30 /* 30 секунд */, 4), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.REGENERATION, 20 * 30 /* 30 секунд */, 4), 1.0f)
            .effect(() -> new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 20 * 30 /* 30 секунд */, 0), 1.0f)
            .alwaysEdible()
            .build();

    /**
     * Plain meals from here to ALPINE_TEA_COOKIES use 8 nutrition with modifier 1.0, giving 16
     * saturation. They have no alwaysEdible, so they can only be eaten when the hunger bar is not
     * full.
     */
    public static final FoodProperties ISHGARDIAN_MILK_TEA = new FoodProperties.Builder()
            .nutrition(8)
            .saturationModifier(1.0f)
            .build();

    public static final FoodProperties SOPHIC_BREAD = new FoodProperties.Builder()
            .nutrition(8)
            .saturationModifier(1.0f)
            .build();

    public static final FoodProperties STARLIGHT_ROAST_CHICKEN = new FoodProperties.Builder()
            .nutrition(8)
            .saturationModifier(1.0f)
            .build();

    public static final FoodProperties MIQ_ABOB = new FoodProperties.Builder()
            .nutrition(8)
            .saturationModifier(1.0f)
            .build();

    public static final FoodProperties FISHCAKE = new FoodProperties.Builder()
            .nutrition(8)
            .saturationModifier(1.0f)
            .build();

    public static final FoodProperties ALPINE_TEA_COOKIES = new FoodProperties.Builder()
            .nutrition(8)
            .saturationModifier(1.0f)
            .build();

    /**
     * Half the nutrition of the other meals, giving 4 × 0.8 × 2 = 6.4 saturation.
     */
    public static final FoodProperties BOILED_EGG = new FoodProperties.Builder()
            .nutrition(4)
            .saturationModifier(0.8f)
            .build();

    public static final FoodProperties BUTTERY_MOGBISCUIT = new FoodProperties.Builder()
            .nutrition(8)
            .saturationModifier(0.8f)
            .build();

    public static final FoodProperties FAT_CHOCO = new FoodProperties.Builder()
            .nutrition(8)
            .saturationModifier(0.8f)
            .build();

    /**
     * 200 ticks, or ten seconds, of Regeneration II; it is edible even at full hunger.
     */
    public static final FoodProperties HONEY_BUN = new FoodProperties.Builder()
            .nutrition(8)
            .saturationModifier(0.8f)
            .effect(() -> new MobEffectInstance(MobEffects.REGENERATION, 20 * 10, 1), 1.0f)
            .alwaysEdible()
            .build();

    public static final FoodProperties SPRIGGAN_CHOCOLATE = new FoodProperties.Builder()
            .nutrition(8)
            .saturationModifier(0.8f)
            .build();

    /**
     * 20 * 60 * 3 = 3600 ticks, three minutes of Luck II. Without alwaysEdible it is only edible
     * while the hunger bar is below full.
     */
    public static final FoodProperties COFFEE_BISCUIT = new FoodProperties.Builder()
            .nutrition(8)
            .saturationModifier(0.8f)
            .effect(() -> new MobEffectInstance(MobEffects.LUCK, 20 * 60 * 3, 1), 1.0f)
            .build();

    /**
     * Ten seconds of Speed III, also without alwaysEdible.
     */
    public static final FoodProperties CRIMSON_CIDER = new FoodProperties.Builder()
            .nutrition(8)
            .saturationModifier(0.8f)
            .effect(() -> new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 20 * 10, 2), 1.0f)
            .build();

    public static final FoodProperties THAVNAIRIAN_CHAI = new FoodProperties.Builder()
            .nutrition(8)
            .saturationModifier(0.8f)
            .build();
}
