/*
 * Registers one variable-range sound event under the "xiv_flavor" namespace through a deferred
 * register, which must be attached to the mod event bus so the sound exists once registries load.
 */
package com.selbetra.flavorxiv.sound;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(Registries.SOUND_EVENT, "xiv_flavor");

    public static final DeferredHolder<SoundEvent, SoundEvent> AFFLATUS_SFX = SOUND_EVENTS.register(
            "afflatus_sfx",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("xiv_flavor", "afflatus_sfx"))
    );

    private ModSounds() {
    }

    /**
     * Must run during mod construction, before registry events fire, or the sound holder stays
     * unbound.
     */
    public static void register(IEventBus modEventBus) {
        SOUND_EVENTS.register(modEventBus);
    }
}
