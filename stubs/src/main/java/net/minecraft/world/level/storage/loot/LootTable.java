// Stand-in for Minecraft 1.21.1 LootTable, not served by a reachable registry.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;

// Every roll yields a copy of each entry.
public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());
    private final List<ItemStack> entries;

    public LootTable(List<ItemStack> entries) { this.entries = List.copyOf(entries); }
    public void getRandomItemsRaw(LootContext context, Consumer<ItemStack> output) { for (ItemStack entry : entries) output.accept(entry.copy()); }
    /**
     * Stacks above their max size pass to the output whole here, where Minecraft splits them into
     * several stacks.
     */
    public void getRandomItems(LootParams params, Consumer<ItemStack> output) {
        getRandomItemsRaw(new LootContext(params, params.getLevel().getRandom()), output);
    }
    public List<ItemStack> getRandomItems(LootParams params) {
        List<ItemStack> out = new ArrayList<>();
        getRandomItems(params, out::add);
        return out;
    }
}
