// Stand-in for Minecraft 1.21.1 TieredItem: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.world.item;

public class TieredItem extends net.minecraft.world.item.Item {
    private final Tier tier;

    public TieredItem(Tier tier, Properties properties) {
        super(properties.durability(tier.getUses()));
        this.tier = tier;
    }

}
