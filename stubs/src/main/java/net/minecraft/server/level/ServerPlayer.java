// Stand-in for Minecraft 1.21.1 ServerPlayer: not served by a reachable registry; holds only the members this mod calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import io.netty.buffer.Unpooled;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final MinecraftServer server;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, BlockPos.ZERO, 0.0F, profile);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public void sendSystemMessage(Component message, boolean overlay) { sendSystemMessage(message); }

    // The menu opens on this side; the local client, when this is its player, builds its menu and screen from the same extra data.
    @Override
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess());
        extraData.accept(buf);
        containerMenu = menu;
        Minecraft mc = Minecraft.getInstance();
        if (mc != null && mc.player != null && mc.player.getUUID().equals(getUUID()))
            MenuScreens.create(menu.getType(), mc, containerCounter, provider.getDisplayName(), buf);
        menu.setSynchronizer(new ContainerSynchronizer() {
            @Override public void sendSlotChange(AbstractContainerMenu m, int slot, ItemStack stack) { if (clientMenu(m) != null) clientMenu(m).setItem(slot, 0, stack); }
            @Override public void sendDataChange(AbstractContainerMenu m, int id, int value) { if (clientMenu(m) != null) clientMenu(m).setData(id, value); }
        });
        return OptionalInt.of(containerCounter);
    }

    // The local client's copy of a menu this player has open, which the synchronizer keeps up to date.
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

    public void doCloseContainer() {
        containerMenu.removed(this);
        super.closeContainer();
    }

    @Override
    public void sendMerchantOffers(int containerId, MerchantOffers offers, int level, int xp, boolean showProgress, boolean canRestock) {
        Minecraft mc = Minecraft.getInstance();
        if (mc != null && mc.player != null && mc.player.getUUID().equals(getUUID()) && mc.player.containerMenu instanceof MerchantMenu menu && menu.containerId == containerId) {
            menu.setOffers(offers.copy());
            menu.setXp(xp);
            menu.setMerchantLevel(level);
            menu.setShowProgressBar(showProgress);
            menu.setCanRestock(canRestock);
        }
    }

    // Same level: a move. Another level: EntityTravelToDimensionEvent may cancel; then it leaves, joins the other level and PlayerChangedDimensionEvent follows.
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level == level()) {
            moveTo(x, y, z, yRot, xRot);
            return;
        }
        ResourceKey<Level> from = level().dimension();
        if (NeoForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, level.dimension())).isCanceled()) return;
        stopRiding();
        level().entityRemoved(this);
        setLevel(level);
        moveTo(x, y, z, yRot, xRot);
        level.addNewPlayer(this);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this));
    }
}
