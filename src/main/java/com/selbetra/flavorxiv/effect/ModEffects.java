/*
 * Registers the single carbuncles_gift mob effect through a deferred register in the xiv_flavor
 * namespace. register(bus) attaches that register to the given event bus, and CARBUNCLES_GIFT
 * resolves once registration has run.
 */
package com.selbetra.flavorxiv.effect;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEffects {

  private static final DeferredRegister<MobEffect> EFFECTS =
      DeferredRegister.create(Registries.MOB_EFFECT, "xiv_flavor");

  public static final DeferredHolder<MobEffect, MobEffect> CARBUNCLES_GIFT =
      EFFECTS.register("carbuncles_gift", GiftEffect::new);

  private ModEffects() {
  }

  public static void register(IEventBus bus) {
    EFFECTS.register(bus);
  }

  /**
   * A beneficial effect with a fixed colour. It overrides no behaviour, so it has no per-tick
   * logic of its own.
   */
  private static final class GiftEffect extends MobEffect {

    private GiftEffect() {
      super(MobEffectCategory.BENEFICIAL, 0xA9EAF5);
    }
  }
}
