// Stand-in for Minecraft 1.21.1 Options: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, 0, "key.categories.gameplay");
    public final KeyMapping keyJump = new KeyMapping("key.jump", 32, "key.categories.movement");
    public KeyMapping[] keyMappings = {keyAttack, keyJump};
}
