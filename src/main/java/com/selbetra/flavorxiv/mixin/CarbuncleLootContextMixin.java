/*
 * Wraps every loot table's raw item roll so CarbuncleFortune is handed the roll's LootContext for
 * the length of the call, then given back whatever value enter returned once the roll ends.
 */
package com.selbetra.flavorxiv.mixin;

import com.selbetra.flavorxiv.carbuncle.CarbuncleFortune;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(LootTable.class)
public abstract class CarbuncleLootContextMixin {
    @WrapMethod(method = "getRandomItemsRaw(Lnet/minecraft/world/level/storage/loot/LootContext;Ljava/util/function/Consumer;)V")
    private void xivFlavor$fortuneContext(LootContext context, Consumer<ItemStack> output, Operation<Void> original) {
        LootContext previous = CarbuncleFortune.enter(context);
        // The finally block restores the earlier value even if the roll throws, so a roll nested
        // inside another puts back the outer roll's context.
        try {
            original.call(context, output);
        } finally {
            CarbuncleFortune.restore(previous);
        }
    }
}
