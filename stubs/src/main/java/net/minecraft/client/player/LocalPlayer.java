// Stand-in for Minecraft 1.21.1 LocalPlayer, not served by a reachable registry.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener connection;
    private final Minecraft minecraft;
    private final net.minecraft.server.level.ServerPlayer server;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, ClientPacketListener connection) {
        super(level, connection.getServerPlayer().getGameProfile());
        this.minecraft = minecraft;
        this.connection = connection;
        this.server = connection.getServerPlayer();
        setId(server.getId());
        mirror();
        xo = getX();
        yo = getY();
        zo = getZ();
    }

    private void mirror() {
        setPos(server.getX(), server.getY(), server.getZ());
        setYRot(server.getYRot());
        setXRot(server.getXRot());
        yRotO = server.yRotO;
        xRotO = server.xRotO;
        yBodyRot = server.yBodyRot;
        yBodyRotO = server.yBodyRotO;
        yHeadRot = server.yHeadRot;
        setHealth(server.getHealth());
    }

    /**
     * Each tick copies position, rotation and health from the server player and rebuilds the level
     * on a dimension change, while Minecraft's tick runs client movement and reports it to the
     * server.
     */
    @Override
    public void tick() {
        if (level().dimension() != server.level().dimension()) {
            minecraft.level = new ClientLevel(server.level());
            setLevel(minecraft.level);
        }
        xo = getX();
        yo = getY();
        zo = getZ();
        tickCount++;
        mirror();
    }

    /**
     * This returns the server player's own inventory, not a separate client copy as in Minecraft.
     */
    @Override
    public net.minecraft.world.entity.player.Inventory getInventory() { return server.getInventory(); }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) { return server.getItemBySlot(slot); }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { server.setItemSlot(slot, stack); }

    @Override
    public ItemCooldowns getCooldowns() { return server.getCooldowns(); }

    @Override
    public Entity getVehicle() { return server.getVehicle(); }

    @Override
    public boolean isPassenger() { return server.isPassenger(); }

    @Override
    public boolean isUsingItem() { return server.isUsingItem(); }

    @Override
    public boolean isSleeping() { return server.isSleeping(); }

    @Override
    public boolean isSpectator() { return server.isSpectator(); }

    @Override
    public boolean isAlive() { return server.isAlive(); }

    @Override
    public HumanoidArm getMainArm() { return server.getMainArm(); }
    @Override public void swing(net.minecraft.world.InteractionHand hand) { super.swing(hand); server.swing(hand); }
    @Override public void closeContainer() { server.doCloseContainer(); clientSideCloseContainer(); }
    public void clientSideCloseContainer() { super.closeContainer(); minecraft.setScreen(null); }
}
