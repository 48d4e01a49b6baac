// Stand-in for NeoForge 21.1 DeferredSpawnEggItem: not served by a reachable registry; holds only the members this mod calls.
package net.neoforged.neoforge.common;

import java.util.function.Supplier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

public class DeferredSpawnEggItem extends net.minecraft.world.item.SpawnEggItem {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    // The entity type is looked up on use, as it registers after the items.
    public DeferredSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties props) {
        super(null, backgroundColor, highlightColor, props);
        this.type = type;
    }

    @Override
    public EntityType<?> getType(ItemStack stack) {
        return type.get();
    }
}
