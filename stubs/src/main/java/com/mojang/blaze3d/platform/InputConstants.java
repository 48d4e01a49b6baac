// Stand-in for Minecraft 1.21.1 InputConstants: not served by a reachable registry; holds only the members this mod calls.
package com.mojang.blaze3d.platform;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class InputConstants {
    private static final Set<Integer> DOWN = ConcurrentHashMap.newKeySet();

    public static boolean isKeyDown(long window, int key) { return DOWN.contains(key); }
    public static void setKeyDown(int key, boolean down) { if (down) DOWN.add(key); else DOWN.remove(key); }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE
    }
}
