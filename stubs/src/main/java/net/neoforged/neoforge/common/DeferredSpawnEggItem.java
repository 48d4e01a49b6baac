// Stand-in for NeoForge 21.1 DeferredSpawnEggItem, not served by a reachable registry.
package net.neoforged.neoforge.common;

import java.util.function.Supplier;
import net.minecraft.world.entity.*;

public class DeferredSpawnEggItem extends net.minecraft.world.item.SpawnEggItem {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    // Looked up on use: entity types register after items.
    public DeferredSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties props) {
        super(null, backgroundColor, highlightColor, props);
        this.type = type;
    }

    @Override public EntityType<?> getType(net.minecraft.world.item.ItemStack stack) { return type.get(); }
}
