// Stand-in for Minecraft 1.21.1 InputConstants, not served by a reachable registry.
package com.mojang.blaze3d.platform;

public class InputConstants {
    private static final java.util.Set<Integer> DOWN = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public static boolean isKeyDown(long window, int key) { return DOWN.contains(key); }
    public static void setKeyDown(int key, boolean down) { if (down) DOWN.add(key); else DOWN.remove(key); }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE
    }
}
