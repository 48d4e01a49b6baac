// Stand-in for Minecraft 1.21.1 ServerPlayer, not served by a reachable registry.
package net.minecraft.server.level;

import java.util.OptionalInt;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffers;
import net.neoforged.neoforge.common.NeoForge;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final MinecraftServer server;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, com.mojang.authlib.GameProfile profile) {
        super(level, net.minecraft.core.BlockPos.ZERO, 0.0F, profile);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    /**
     * overlay is ignored, so the message goes the same way as chat; Minecraft shows an overlay
     * message above the hotbar instead.
     */
    public void sendSystemMessage(net.minecraft.network.chat.Component message, boolean overlay) { sendSystemMessage(message); }

    // If this is the local client's player, the client builds its menu and screen from the same extra data.
    @Override
    public OptionalInt openMenu(MenuProvider provider, java.util.function.Consumer<RegistryFriendlyByteBuf> extraData) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(io.netty.buffer.Unpooled.buffer(), registryAccess());
        extraData.accept(buf);
        containerMenu = menu;
        Minecraft mc = Minecraft.getInstance();
        if (mc != null && mc.player != null && mc.player.getUUID().equals(getUUID()))
            net.minecraft.client.gui.screens.MenuScreens.create(menu.getType(), mc, containerCounter, provider.getDisplayName(), buf);
        // Changes are copied straight into the local client's open menu with the same container
        // id, where Minecraft sends slot and data packets over the player's connection.
        menu.setSynchronizer(new ContainerSynchronizer() {
            @Override public void sendSlotChange(AbstractContainerMenu m, int slot, ItemStack stack) { if (clientMenu(m) != null) clientMenu(m).setItem(slot, 0, stack); }
            @Override public void sendDataChange(AbstractContainerMenu m, int id, int value) { if (clientMenu(m) != null) clientMenu(m).setData(id, value); }
        });
        return OptionalInt.of(containerCounter);
    }

    private AbstractContainerMenu clientMenu(AbstractContainerMenu menu) {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.player == null || !mc.player.getUUID().equals(getUUID())) return null;
        AbstractContainerMenu client = mc.player.containerMenu;
        return client != menu && client.containerId == menu.containerId ? client : null;
    }

    @Override public OptionalInt openMenu(MenuProvider provider) { return openMenu(provider, buf -> {}); }

    @Override
    public void closeContainer() {
        doCloseContainer();
        Minecraft mc = Minecraft.getInstance();
        if (mc != null && mc.player != null && mc.player.getUUID().equals(getUUID())) mc.player.clientSideCloseContainer();
    }

    public void doCloseContainer() { containerMenu.removed(this); super.closeContainer(); }

    @Override
    public void sendMerchantOffers(int containerId, MerchantOffers offers, int level, int xp, boolean showProgress, boolean canRestock) {
        Minecraft mc = Minecraft.getInstance();
        // Offers are written into the local client's open merchant menu instead of being sent as a
        // packet, so a player who is not the local client gets nothing.
        if (mc != null && mc.player != null && mc.player.getUUID().equals(getUUID()) && mc.player.containerMenu instanceof MerchantMenu menu && menu.containerId == containerId) {
            menu.setOffers(offers.copy());
            menu.setXp(xp);
            menu.setMerchantLevel(level);
            menu.setShowProgressBar(showProgress);
            menu.setCanRestock(canRestock);
        }
    }

    // Another level: EntityTravelToDimensionEvent may cancel, PlayerChangedDimensionEvent follows.
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level == level()) {
            moveTo(x, y, z, yRot, xRot);
            return;
        }
        net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> from = level().dimension();
        if (NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent(this, level.dimension())).isCanceled()) return;
        stopRiding();
        level().entityRemoved(this);
        setLevel(level);
        moveTo(x, y, z, yRot, xRot);
        level.addNewPlayer(this);
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerChangedDimensionEvent(this));
    }
}
