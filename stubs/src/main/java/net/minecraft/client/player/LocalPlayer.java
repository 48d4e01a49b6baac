// Stand-in for Minecraft 1.21.1 LocalPlayer: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer extends net.minecraft.client.player.AbstractClientPlayer {
    public final ClientPacketListener connection;
    private final Minecraft minecraft;
    private final ServerPlayer server;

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

    @Override
    public Inventory getInventory() { return server.getInventory(); }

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

    @Override
    public void swing(InteractionHand hand) {
        super.swing(hand);
        server.swing(hand);
    }

    @Override
    public void closeContainer() {
        server.doCloseContainer();
        clientSideCloseContainer();
    }

    public void clientSideCloseContainer() {
        super.closeContainer();
        minecraft.setScreen(null);
    }
}
