/*
 * Replaces a vanilla merchant screen with a themed one as it opens, but only when the client
 * config allows it. The theme comes from the translation key of the screen title. A title that is
 * not translatable, a key with no matching theme, or a missing local player leaves the vanilla
 * screen in place.
 */
package com.selbetra.flavorxiv.client;

import com.selbetra.flavorxiv.client.screen.TradeScreenTheme;
import com.selbetra.flavorxiv.client.screen.XivMerchantScreen;
import com.selbetra.flavorxiv.config.FlavorXivClientConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = "xiv_flavor", value = Dist.CLIENT)
public final class ClientTradeScreenEvents {
    private ClientTradeScreenEvents() {
    }

    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        if (!FlavorXivClientConfig.CUSTOM_TRADER_GUI.get()) {
            return;
        }

        // Only translatable titles carry a key to look up, so a plain-text title skips the theme
        // lookup entirely.
        if (!(event.getNewScreen() instanceof MerchantScreen screen)
                || !(screen.getTitle().getContents() instanceof TranslatableContents title)) {
            return;
        }

        TradeScreenTheme theme = TradeScreenTheme.fromTitleKey(title.getKey());
        Minecraft minecraft = Minecraft.getInstance();
        if (theme == null || minecraft.player == null) {
            return;
        }

        // The replacement reuses the opened screen's menu and title and takes the local player's
        // inventory, so it stays bound to the same trade container.
        event.setNewScreen(new XivMerchantScreen(
                screen.getMenu(),
                minecraft.player.getInventory(),
                screen.getTitle(),
                theme));
    }
}
