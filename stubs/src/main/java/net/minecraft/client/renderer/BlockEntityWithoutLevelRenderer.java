// Stand-in for Minecraft 1.21.1 BlockEntityWithoutLevelRenderer, not served by a reachable registry.
package net.minecraft.client.renderer;

import net.minecraft.world.item.*;

public class BlockEntityWithoutLevelRenderer {}
