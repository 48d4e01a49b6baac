/*
 * Holds the latest trader trade list on the client and runs one replaceable listener after each
 * update. Logging out resets the list to empty through the same path, so the listener fires then
 * too.
 */
package com.selbetra.flavorxiv.client;

import com.selbetra.flavorxiv.customtrade.TraderTrade;

import java.util.List;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

@EventBusSubscriber(modid = "xiv_flavor", value = Dist.CLIENT)
public final class TraderCatalogClient {
    /**
     * The list is only ever replaced with an immutable list, never modified, so snapshot can hand
     * it out directly.
     */
    private static List<TraderTrade> trades = List.of();
    private static Runnable listener = () -> {};

    private TraderCatalogClient() {
    }

    public static List<TraderTrade> snapshot() {
        return trades;
    }

    public static void receive(final List<TraderTrade> snapshot) {
        // List.copyOf throws on a null list or null elements. The listener runs after the
        // assignment, so it sees the new list.
        trades = List.copyOf(snapshot);
        listener.run();
    }

    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    public static void setListener(final Runnable runnable) {
        listener = runnable;
    }

    @SubscribeEvent
    public static void logout(final ClientPlayerNetworkEvent.LoggingOut event) {
        receive(List.of());
    }
}
