// Stand-in for Minecraft 1.21.1 User, not served by a reachable registry.
package net.minecraft.client;

public class User {
    private final String name;

    public User(String name, java.util.UUID uuid) { this.name = name; }
    public String getName() { return name; }
}
