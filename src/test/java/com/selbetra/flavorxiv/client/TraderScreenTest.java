/*
 * Checks that the client-side trader catalog is emptied on logout and filled again by a datapack
 * sync, then that the trader_gui command picks which screen opens for each trader kind. The client
 * config value is read before the command changes it and restored in a finally block, together
 * with closing the container and removing the spawned traders. The result of open is the class of
 * whatever screen the client shows right after the interaction.
 */
package com.selbetra.flavorxiv.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.selbetra.flavorxiv.GameTestBase;
import com.selbetra.flavorxiv.client.screen.XivMerchantScreen;
import com.selbetra.flavorxiv.config.FlavorXivClientConfig;
import com.selbetra.flavorxiv.customtrade.TraderKind;
import com.selbetra.flavorxiv.customtrade.TraderTrade;
import com.selbetra.flavorxiv.registry.ModEntities;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;

import org.junit.jupiter.api.Test;

class TraderScreenTest extends GameTestBase {
    @Test
    void theCatalogReachesTheClientAndThemedTradersOpenTheCustomScreenUntilTurnedOff() throws CommandSyntaxException {
        // Posting a logout event for the client player empties the catalog, so the snapshot before
        // the sync is an empty list.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(game.minecraft.player));
        assertEquals(List.of(), TraderCatalogClient.snapshot());
        // The sync event for this player refills the catalog. Entries are grouped by trader name,
        // with " random" appended for random trades, and counted: for example, Honey B. Lovely has
        // 2 fixed and 6 random trades.
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(game.server.getPlayerList(), player()));
        Map<String, Long> catalog = TraderCatalogClient.snapshot().stream()
                .collect(Collectors.groupingBy(trade -> trade.trader() + (trade.random() ? " random" : ""), Collectors.counting()));
        assertEquals(Map.of("WICKED_THUNDER", 2L, "CRYSTALING_WAY", 2L, "MOG_TRADER", 2L, "HONEY_B_LOVELY", 2L, "HONEY_B_LOVELY random", 6L), catalog);
        // The first catalog entry is a Crystaling Way trade of 16 carrots of happiness for one
        // Allagan tomestone, so the check covers the order of the catalog as well as its content.
        TraderTrade first = TraderCatalogClient.snapshot().getFirst();
        assertEquals(TraderKind.CRYSTALING_WAY + " 16 xiv_flavor:carrot_of_happiness -> 1 xiv_flavor:allagan_tomestone",
                first.trader() + " " + first.firstCost() + " -> " + first.result());

        // The traders stand 10 blocks apart along x, so each interaction reaches only the trader
        // it targets.
        Entity honey = spawn(ModEntities.HONEY_B_LOVELY.get(), 6160.5);
        Entity crystaling = spawn(ModEntities.CRYSTALING_WAY.get(), 6170.5);
        // The current setting is saved so the finally block can put it back with the matching
        // command.
        boolean custom = FlavorXivClientConfig.CUSTOM_TRADER_GUI.get();
        try {
            game.runCommand("/xiv_flavor trader_gui custom");
            assertSame(XivMerchantScreen.class, open(honey));
            assertSame(XivMerchantScreen.class, open(crystaling));
            // With the custom GUI turned on, Wicked Thunder still opens the vanilla
            // MerchantScreen; only some kinds switch.
            assertSame(MerchantScreen.class, open(spawn(ModEntities.WICKED_THUNDER.get(), 6180.5)));
            game.runCommand("/xiv_flavor trader_gui vanilla");
            assertFalse(FlavorXivClientConfig.CUSTOM_TRADER_GUI.get());
            // After switching to vanilla, a trader that opened the custom screen before now opens
            // MerchantScreen.
            assertSame(MerchantScreen.class, open(honey));
        } finally {
            game.runCommand("/xiv_flavor trader_gui " + (custom ? "custom" : "vanilla"));
            player().closeContainer();
            // A 30-block margin around Honey B. Lovely's box covers all three traders, which lie
            // within 20 blocks of it, while the player is kept.
            level().getEntitiesOfClass(Entity.class, honey.getBoundingBox().inflate(30.0), e -> e != player()).forEach(Entity::discard);
        }
    }

    /**
     * Creates the entity, places it at the given x at y 64 and z 0.5, then adds it to the server
     * level.
     */
    private static Entity spawn(EntityType<?> type, double x) {
        Entity trader = type.create(level());
        trader.moveTo(x, 64.0, 0.5, 0.0F, 0.0F);
        level().addFreshEntity(trader);
        return trader;
    }

    /**
     * Closes any open container first, so the class read afterwards comes from this interaction
     * alone; the screen is read right after interact, with no tick in between.
     */
    private static Class<?> open(Entity trader) {
        player().closeContainer();
        trader.interact(player(), InteractionHand.MAIN_HAND);
        return game.minecraft.screen.getClass();
    }
}
