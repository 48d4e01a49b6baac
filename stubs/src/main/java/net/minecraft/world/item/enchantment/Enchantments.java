// Stand-in for Minecraft 1.21.1 Enchantments, not served by a reachable registry.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public class Enchantments {
    public static final ResourceKey<Enchantment> FORTUNE = ResourceKey.create(net.minecraft.core.registries.Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("fortune"));

    /**
     * Registers fortune alone, with a description and no effects, unlike vanilla's bootstrap,
     * which defines every enchantment.
     */
    public static void bootstrap(Registry<Enchantment> registry) {
        Registry.register(registry, FORTUNE, new Enchantment(net.minecraft.network.chat.Component.translatable("enchantment.minecraft.fortune")));
    }
}
