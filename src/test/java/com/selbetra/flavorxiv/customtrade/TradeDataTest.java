/*
 * Writes a temporary data pack of faulty and partial trade files, reloads both trade managers from
 * it, and checks each trader's offers and the shared catalog snapshot. Wicked Thunder's entries
 * name an unknown item or an input_count of 0. Crystaling Way's file has an entry without output.
 * In both cases the trader ends up with one offer that is not in its file. Mog Trader and the
 * honey random pool show that omitted fields take defaults. The finally block reloads from the
 * test class loader, so the real data is back for the final check and for later tests.
 */
package com.selbetra.flavorxiv.customtrade;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selbetra.flavorxiv.GameTestBase;
import com.selbetra.flavorxiv.honeytrade.HoneyTradeManager;
import com.selbetra.flavorxiv.registry.ModEntities;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.AbstractVillager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TradeDataTest extends GameTestBase {
    @Test
    void badFilesAndEntriesAreSkippedOmittedFieldsDefaultAndTradersFallBack(@TempDir Path pack) throws IOException {
        // write turns single quotes into double quotes, so the JSON stays readable inside Java
        // strings.
        write(pack, "trades/wicked_thunder.json", "{'trades': [{'input': 'minecraft:emerald', 'output': 'xiv_flavor:no_such_item'},"
                + " {'input': 'minecraft:emerald', 'input_count': 0, 'output': 'minecraft:emerald'}]}");
        write(pack, "trades/crystaling_way.json", "{'trades': [{'input': 'minecraft:emerald', 'output': 'minecraft:emerald'}, {'input': 'minecraft:emerald'}]}");
        write(pack, "trades/mog_trader.json", "{'trades': [{'input': 'minecraft:emerald', 'output': 'xiv_flavor:elec_crystal'}]}");
        write(pack, "honey_trades/honey_b_lovely.json", "{'fixed_trades': [{'input': 'minecraft:emerald', 'output': 'xiv_flavor:no_such_item'}],"
                + " 'random_pool': [{'input': 'minecraft:emerald', 'output': 'minecraft:honey_bottle', 'max_uses': 3}]}");
        try {
            reload(new MultiPackResourceManager(PackType.SERVER_DATA, new URLClassLoader(new URL[] {pack.toUri().toURL()}, null)));
            // Each offer string reads: cost, result, max uses, xp and price multiplier. The 64, 2
            // and 0.05 seen here come from omitted fields. The honey pool entry's explicit
            // max_uses of 3 is kept.
            assertEquals(List.of("1 minecraft:emerald -> 1 xiv_flavor:elec_crystal 64 2 0.05"), offers(ModEntities.WICKED_THUNDER.get(), 6380.5));
            assertEquals(List.of("16 xiv_flavor:carrot_of_happiness -> 1 xiv_flavor:allagan_tomestone 64 2 0.05"), offers(ModEntities.CRYSTALING_WAY.get(), 6384.5));
            assertEquals(List.of("1 minecraft:emerald -> 1 xiv_flavor:elec_crystal 64 2 0.05"), offers(ModEntities.MOG_TRADER.get(), 6388.5));
            assertEquals(List.of("1 minecraft:emerald -> 1 minecraft:honey_bottle 3 2 0.05"), offers(ModEntities.HONEY_B_LOVELY.get(), 6392.5));
            // The snapshot lists the traders in this order. Only the honey entry, taken from
            // random_pool, is marked random.
            assertEquals(List.of("CRYSTALING_WAY 16 xiv_flavor:carrot_of_happiness false", "WICKED_THUNDER 1 minecraft:emerald false",
                    "HONEY_B_LOVELY 1 minecraft:emerald true", "MOG_TRADER 1 minecraft:emerald false"),
                    TraderCatalog.createSnapshot().stream().map(t -> t.trader() + " " + t.firstCost() + " " + t.random()).toList());
        } finally {
            reload(new MultiPackResourceManager(PackType.SERVER_DATA, getClass().getClassLoader()));
        }
        // Once the real data is back, Crystaling Way has 2 trades again, so the one-offer state
        // did not persist.
        assertEquals(2, XivTradeManager.getTrades("crystaling_way").size());
    }

    private static void write(Path pack, String file, String json) throws IOException {
        // Files land under data/xiv_flavor/ inside the pack root, which is where the managers look
        // for them.
        Path path = pack.resolve("data/xiv_flavor/" + file);
        Files.createDirectories(path.getParent());
        Files.writeString(path, json.replace('\'', '"'));
    }

    /**
     * Both managers read the same resource manager, so a single pack supplies both the trades
     * folder and the honey_trades folder.
     */
    private static void reload(MultiPackResourceManager data) {
        new XivTradeManager().reload(data);
        new HoneyTradeManager().reload(data);
    }

    /**
     * Each trader gets its own x, so traders from earlier calls do not overlap. The helper opens
     * and closes the trade menu, discards the entity, and then reads the offers still held by the
     * discarded object.
     */
    private static List<String> offers(EntityType<? extends AbstractVillager> type, double x) {
        AbstractVillager trader = type.create(level());
        trader.moveTo(x, 64.0, 0.5, 0.0F, 0.0F);
        level().addFreshEntity(trader);
        trader.interact(player(), InteractionHand.MAIN_HAND);
        player().closeContainer();
        trader.discard();
        return trader.getOffers().stream().map(o -> o.getCostA() + " -> " + o.getResult() + " " + o.getMaxUses() + " " + o.getXp() + " " + o.getPriceMultiplier()).toList();
    }
}
