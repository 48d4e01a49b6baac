// Stand-in for Minecraft 1.21.1 ClientboundAddEntityPacket, not served by a reachable registry.
package net.minecraft.network.protocol.game;

import java.util.UUID;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public class ClientboundAddEntityPacket implements net.minecraft.network.protocol.Packet<ClientGamePacketListener> {
    private final int id;
    private final UUID uuid;
    private final double x, y, z, xa, ya, za;
    private final float xRot, yRot;

    /**
     * Drops type, data and yHeadRot and keeps velocity and angles unrounded; Minecraft's packet
     * keeps all three and quantises velocity and angles.
     */
    public ClientboundAddEntityPacket(int id, UUID uuid, double x, double y, double z, float xRot, float yRot, EntityType<?> type, int data, Vec3 deltaMovement, double yHeadRot) {
        this.id = id;
        this.uuid = uuid;
        this.x = x;
        this.y = y;
        this.z = z;
        this.xRot = xRot;
        this.yRot = yRot;
        this.xa = deltaMovement.x;
        this.ya = deltaMovement.y;
        this.za = deltaMovement.z;
    }

    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getXa() { return xa; }
    public double getYa() { return ya; }
    public double getZa() { return za; }
    public float getXRot() { return xRot; }
    public float getYRot() { return yRot; }
}
