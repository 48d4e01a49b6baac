// Stand-in for Minecraft 1.21.1 Blocks, not served by a reachable registry.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

/**
 * Furnace, jukebox, amethyst block, barrel, fire, soul fire and magma block are plain Blocks in
 * this stub, while Minecraft gives each of them its own block class and behaviour.
 */
public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().noCollission().air()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5F)));
    public static final Block WHITE_WOOL = register("white_wool", new Block(Properties.of().strength(0.8F).sound(SoundType.WOOL)));
    public static final Block FURNACE = register("furnace", new Block(Properties.of().strength(3.5F)));
    public static final Block JUKEBOX = register("jukebox", new Block(Properties.of().strength(2.0F).sound(SoundType.WOOD)));
    public static final Block AMETHYST_BLOCK = register("amethyst_block", new Block(Properties.of().strength(1.5F).sound(SoundType.AMETHYST)));
    public static final Block BARREL = register("barrel", new Block(Properties.of().strength(2.5F).sound(SoundType.WOOD)));

    public static final Block FIRE = register("fire", new Block(Properties.of().noCollission().instabreak().lightLevel(state -> 15)));
    public static final Block SOUL_FIRE = register("soul_fire", new Block(Properties.of().noCollission().instabreak().lightLevel(state -> 10)));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().noCollission().strength(100.0F)));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().noCollission().strength(100.0F).lightLevel(state -> 15)));
    public static final Block MAGMA_BLOCK = register("magma_block", new Block(Properties.of().lightLevel(state -> 3).strength(0.5F)));
    public static final Block CAMPFIRE = register("campfire", new CampfireBlock(true, 1, Properties.of().strength(2.0F).sound(SoundType.WOOD).noOcclusion()
            .lightLevel(state -> state.getValue(CampfireBlock.LIT) ? 15 : 0)));

    private static Block register(String name, Block block) {
        return net.minecraft.core.Registry.register(BuiltInRegistries.BLOCK, net.minecraft.resources.ResourceLocation.withDefaultNamespace(name), block);
    }
}
