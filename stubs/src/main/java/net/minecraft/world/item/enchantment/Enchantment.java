// Stand-in for Minecraft 1.21.1 Enchantment: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

public record Enchantment(Component description) {
}
