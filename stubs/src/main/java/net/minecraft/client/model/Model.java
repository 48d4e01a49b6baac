// Stand-in for Minecraft 1.21.1 Model: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.client.model;

public abstract class Model {
}
