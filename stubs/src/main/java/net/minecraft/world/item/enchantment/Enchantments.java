// Stand-in for Minecraft 1.21.1 Enchantments: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Enchantments {
    public static final ResourceKey<Enchantment> FORTUNE = key("fortune");

    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name));
    }

    public static void bootstrap(Registry<Enchantment> registry) {
        Registry.register(registry, FORTUNE, new Enchantment(Component.translatable("enchantment.minecraft.fortune")));
    }
}
