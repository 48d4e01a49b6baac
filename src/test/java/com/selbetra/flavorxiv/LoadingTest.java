/*
 * Smoke tests against the game booted by GameTestBase. They cover registry counts and lookups,
 * default attributes for the living entity types, both configs, every network payload codec,
 * shipped data and command parsing. The expected numbers are fixed literals, so adding or removing
 * a registry entry, payload, trade entry or recipe means updating them here.
 */
package com.selbetra.flavorxiv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbetra.flavorxiv.alchemy.ModAlchemyRecipes;
import com.selbetra.flavorxiv.block.ModBlocks;
import com.selbetra.flavorxiv.config.FlavorXivClientConfig;
import com.selbetra.flavorxiv.config.FlavorXivCommonConfig;
import com.selbetra.flavorxiv.customtrade.TraderKind;
import com.selbetra.flavorxiv.customtrade.TraderTrade;
import com.selbetra.flavorxiv.customtrade.XivTradeManager;
import com.selbetra.flavorxiv.gaiasmace.GaiasMaceWhitelistManager;
import com.selbetra.flavorxiv.honeytrade.HoneyTradeManager;
import com.selbetra.flavorxiv.item.ModCreativeModeTabs;
import com.selbetra.flavorxiv.item.ModItems;
import com.selbetra.flavorxiv.network.ComposeMailSendPayload;
import com.selbetra.flavorxiv.network.CosmoBoardInputPayload;
import com.selbetra.flavorxiv.network.NightseekerAnimationPayload;
import com.selbetra.flavorxiv.network.NightseekerCastPayload;
import com.selbetra.flavorxiv.network.NightseekerVfxPayload;
import com.selbetra.flavorxiv.network.PoisonStingAnimationPayload;
import com.selbetra.flavorxiv.network.PoisonStingAttackPayload;
import com.selbetra.flavorxiv.network.PoisonStingImpactPayload;
import com.selbetra.flavorxiv.network.SyncPoisonStingIconPayload;
import com.selbetra.flavorxiv.network.TraderCatalogPayload;
import com.selbetra.flavorxiv.registry.ModBlockEntities;
import com.selbetra.flavorxiv.registry.ModEntities;
import com.selbetra.flavorxiv.registry.ModMenuTypes;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.junit.jupiter.api.Test;

class LoadingTest extends GameTestBase {
    @Test
    void everyRegistryEntryResolvesAndTheTabListsEveryItem() {
        // Expected entry count for each deferred register; a register missing from this map is not
        // counted.
        Map<DeferredRegister<?>, Integer> expected = Map.of(ModBlocks.BLOCKS, 9, ModItems.ITEMS, 82,
                ModBlockEntities.BLOCK_ENTITY_TYPES, 5, ModEntities.ENTITY_TYPES, 9, ModMenuTypes.MENU_TYPES, 4);
        expected.forEach((register, count) -> {
            assertEquals(count, register.getEntries().size());
            // Each holder must also resolve, and its id is given as the failure message so a
            // broken entry can be found.
            register.getEntries().forEach(holder -> assertNotNull(holder.get(), holder.getId().toString()));
        });
        // A sound event, a mob effect and an attribute are each looked up by id in the xiv_flavor
        // namespace, to prove those registrations took place.
        assertNotNull(BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.fromNamespaceAndPath("xiv_flavor", "afflatus_sfx")));
        assertNotNull(BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.fromNamespaceAndPath("xiv_flavor", "carbuncles_gift")));
        assertNotNull(BuiltInRegistries.ATTRIBUTE.get(ResourceLocation.fromNamespaceAndPath("xiv_flavor", "calamity_damage")));
        assertNotNull(ModAlchemyRecipes.TYPE.get());
        assertNotNull(ModAlchemyRecipes.SERIALIZER.get());

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath("xiv_flavor", "xiv_flavor_tab"));
        // The tab found by id must be the very object held by the static field, not an equal copy.
        assertSame(ModCreativeModeTabs.Xiv_Flavor_TAB.get(), tab);
        // Display items stay empty until buildContents has run.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false, game.server.registryAccess()));
        // Counting distinct items lets several stacks of one item count once; 82 matches the item
        // register, so every item appears in the tab.
        assertEquals(82, tab.getDisplayItems().stream().map(ItemStack::getItem).distinct().count());

        // Six of the nine entity types are checked; each must have default attributes registered.
        for (EntityType<?> type : List.of(ModEntities.CARBUNCLE.get(), ModEntities.HONEY_B_LOVELY.get(), ModEntities.WICKED_THUNDER.get(),
                ModEntities.CRYSTALING_WAY.get(), ModEntities.MOG_TRADER.get(), ModEntities.MOG_MAILMAN.get())) {
            @SuppressWarnings("unchecked")
            EntityType<? extends LivingEntity> living = (EntityType<? extends LivingEntity>) type;
            assertTrue(DefaultAttributes.types().contains(living), type.toString());
        }
    }

    @Test
    void bothConfigsLoadWithTheirDefaults() {
        assertTrue(FlavorXivClientConfig.CUSTOM_TRADER_GUI.get());
        // Compares against the declared default rather than a literal, so changing that default
        // does not break this check.
        assertEquals(FlavorXivCommonConfig.NORTHSTAR_ATTACK_BONUS.getDefault(), FlavorXivCommonConfig.northstarAttackBonus());
        assertEquals(300, FlavorXivCommonConfig.northstarSkillCooldownTicks());
        // One client config and one common config.
        assertEquals(2, game.containers.getFirst().getConfigs().size());
    }

    @Test
    void everyPayloadRoundTripsThroughItsOwnCodec() {
        // The ten round trips below match this count, one per registered payload type.
        assertEquals(10, NetworkRegistry.payloadTypes().size());
        ResourceLocation overworld = ResourceLocation.withDefaultNamespace("overworld");
        // Includes an empty string field to check that it survives the codec.
        roundTrip(ComposeMailSendPayload.STREAM_CODEC, new ComposeMailSendPayload("Alex", "a", "b", "", "d"));
        roundTrip(CosmoBoardInputPayload.STREAM_CODEC, new CosmoBoardInputPayload(true, false));
        roundTrip(NightseekerAnimationPayload.STREAM_CODEC, new NightseekerAnimationPayload(overworld, 7, 2, 1234L, true));
        // Field-less singletons are checked too, to prove they encode and decode without leftover
        // bytes.
        roundTrip(NightseekerCastPayload.STREAM_CODEC, NightseekerCastPayload.INSTANCE);
        // Negative and fractional coordinates check signed and floating-point encoding.
        roundTrip(NightseekerVfxPayload.STREAM_CODEC, new NightseekerVfxPayload(overworld, 2, 1, 9, 1.5, 64, -3.25, 99L, 0, 1, 0, true));
        roundTrip(PoisonStingAnimationPayload.STREAM_CODEC, new PoisonStingAnimationPayload(3, 1, 500L, 90.0F));
        roundTrip(PoisonStingAttackPayload.STREAM_CODEC, PoisonStingAttackPayload.INSTANCE);
        roundTrip(PoisonStingImpactPayload.STREAM_CODEC, new PoisonStingImpactPayload(2, 1, 2, 3, 45.0F));
        // A negative first value checks signed int encoding.
        roundTrip(SyncPoisonStingIconPayload.STREAM_CODEC, new SyncPoisonStingIconPayload(-1, 3, 200));
        // The catalog holds ItemStacks, so it is checked field by field with ItemStack.matches
        // instead of equals.
        TraderCatalogPayload catalog = new TraderCatalogPayload(List.of(new TraderTrade(TraderKind.WICKED_THUNDER,
                new ItemStack(Items.EMERALD, 2), ItemStack.EMPTY, new ItemStack(ModItems.ELEC_CRYSTAL.get()), true)));
        TraderTrade decoded = roundTrip(TraderCatalogPayload.STREAM_CODEC, catalog).trades().getFirst();
        assertEquals(TraderKind.WICKED_THUNDER, decoded.trader());
        assertTrue(ItemStack.matches(catalog.trades().getFirst().firstCost(), decoded.firstCost()));
        // An empty second cost must still decode as empty.
        assertTrue(decoded.secondCost().isEmpty());
        assertTrue(decoded.random());
    }

    @Test
    void shippedDataIsLoaded() {
        // Each shipped trade file for these three ids must load exactly two entries.
        assertEquals(2, XivTradeManager.getTrades("wicked_thunder").size());
        assertEquals(2, XivTradeManager.getTrades("crystaling_way").size());
        assertEquals(2, XivTradeManager.getTrades("mog_trader").size());
        assertEquals(2, HoneyTradeManager.getHoneyBLovelyDefinition().getFixedTrades().size());
        assertEquals(6, HoneyTradeManager.getHoneyBLovelyDefinition().getRandomPool().size());
        assertFalse(GaiasMaceWhitelistManager.isEmpty());
        // Exactly three alchemy recipes must come from the shipped data.
        assertEquals(3, game.server.getRecipeManager().getAllRecipesFor(ModAlchemyRecipes.TYPE.get()).size());
    }

    @Test
    void commandsAreRegisteredAndParse() {
        // Each line is only parsed, never run; a null source is enough for parsing, and any
        // exception fails the check with the line as the message.
        for (String line : List.of("xiv_carbuncle refund 00000000-0000-0000-0000-000000000001 yes",
                "xiv_carbuncle release 00000000-0000-0000-0000-000000000001 no",
                "xiv_flavor_hbl_dismiss 00000000-0000-0000-0000-000000000002", "xiv_flavor_hbl_cancel")) {
            assertTrue(game.commands.parse(line, null).getException() == null, line);
        }
        // Client commands live in a separate dispatcher and are parsed there.
        assertTrue(game.clientCommands.parse("xiv_flavor trader_gui vanilla", null).getException() == null);
        // A malformed UUID must be rejected at parse time, which shows the argument is read as a
        // UUID and not as free text.
        assertNotNull(game.commands.parse("xiv_carbuncle refund not-a-uuid yes", null).getException());
    }

    /**
     * Writes the payload to a fresh buffer and decodes it back with the same codec.
     */
    private static <T> T roundTrip(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, T payload) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), game.server.registryAccess());
        codec.encode(buffer, payload);
        T decoded = codec.decode(buffer);
        // No bytes may be left over, so decoding must consume exactly what encoding wrote.
        assertEquals(0, buffer.readableBytes());
        // Equality is skipped for the catalog because ItemStack does not override equals, so two
        // matching stacks would not compare equal.
        if (!(payload instanceof TraderCatalogPayload)) assertEquals(payload, decoded);
        return decoded;
    }
}
