// Stand-in for Minecraft 1.21.1 Model, not served by a reachable registry.
package net.minecraft.client.model;

public abstract class Model {}
