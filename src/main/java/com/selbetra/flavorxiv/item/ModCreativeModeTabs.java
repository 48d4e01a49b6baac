/*
 * Registers the mod's single creative inventory tab under the xiv_flavor namespace through a
 * NeoForge deferred register, with an ambrosial water icon and a fixed list of the mod's items.
 * Nothing reaches the game registry until register is called with an event bus. The icon and the
 * contents are built by lambdas when the tab needs them, so every ModItems entry named here must
 * be registered by that time.
 */
package com.selbetra.flavorxiv.item;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeModeTabs {
    /**
     * Entries added to this register are only queued until register attaches it to a bus.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "xiv_flavor");

    /**
     * Because the icon and item list sit inside lambdas, ModItems entries are looked up when the
     * tab is built, not when this class loads; the title uses the translation key
     * itemGroup.xiv_flavor_tab.
     */
    public static final Supplier<CreativeModeTab> Xiv_Flavor_TAB = CREATIVE_MODE_TABS.register("xiv_flavor_tab",() -> CreativeModeTab.builder().icon(() -> new ItemStack(ModItems.AMBROSIAL_WATER.get()))
            .title(Component.translatable("itemGroup.xiv_flavor_tab"))
            .displayItems((itemDisplayParameters, output) -> {
                // Items appear in the tab in exactly this order, starting with the six crystals.
                output.accept(ModItems.WATER_CRYSTAL);
                output.accept(ModItems.FIRE_CRYSTAL);
                output.accept(ModItems.ELEC_CRYSTAL);
                output.accept(ModItems.ICE_CRYSTAL);
                output.accept(ModItems.AIR_CRYSTAL);
                output.accept(ModItems.EARTH_CRYSTAL);

                // Sand variants.
                output.accept(ModItems.ELEC_SAND);
                output.accept(ModItems.GOLD_SAND);
                output.accept(ModItems.SEA_SAND);
                output.accept(ModItems.STONE_SAND);
                output.accept(ModItems.LEAF_SAND);

                // Cooking ingredients, starting with the ambrosial water that the Glare staff can
                // require in the off hand.
                output.accept(ModItems.AMBROSIAL_WATER);
                output.accept(ModItems.CARROT_OF_HAPPINESS);
                output.accept(ModItems.RRONEEK_CHUNK);
                output.accept(ModItems.THAVNAIRIAN_ONION);
                output.accept(ModItems.WHEAT_FLOUR);
                output.accept(ModItems.SMALL_GOLDSAND);
                output.accept(ModItems.LOVER_WHITE);
                output.accept(ModItems.LOVER_BLACK);

                // Stat items, listed together.
                output.accept(ModItems.STRENGTH);
                output.accept(ModItems.DEXTERITY);
                output.accept(ModItems.VITALITY);
                output.accept(ModItems.INTELLIGENCE);
                output.accept(ModItems.MIND);

                // Prepared food and drink, followed by a badge at the end of the group.
                output.accept(ModItems.CRAFTSMAN_SYRUP);
                output.accept(ModItems.GG_DRINK);
                output.accept(ModItems.ISHGARDIAN_MILK_TEA);
                output.accept(ModItems.SOPHIC_BREAD);
                output.accept(ModItems.STARLIGHT_ROAST_CHICKEN);
                output.accept(ModItems.MIQ_ABOB);
                output.accept(ModItems.FISHCAKE);
                output.accept(ModItems.ALPINE_TEA_COOKIES);
                output.accept(ModItems.BOILED_EGG);
                output.accept(ModItems.BUTTERY_MOGBISCUIT);
                output.accept(ModItems.FAT_CHOCO);
                output.accept(ModItems.HONEY_BUN);
                output.accept(ModItems.SPRIGGAN_CHOCOLATE);
                output.accept(ModItems.GMC_BADGE);

                // Seasonings, syrups and other crafting materials.
                output.accept(ModItems.VINEGAR);
                output.accept(ModItems.MOUNTAIN_SALT);
                output.accept(ModItems.MAPLE_SYRUP);
                output.accept(ModItems.GOLDEN_HONEY);
                output.accept(ModItems.GLAMOUR_PRISM);
                output.accept(ModItems.RAW_SALT);
                output.accept(ModItems.RAW_RRONEEK);
                output.accept(ModItems.SIDERITIS_LEAVES);
                output.accept(ModItems.STARCH_GLUE);
                output.accept(ModItems.COFFEE_BISCUIT);
                output.accept(ModItems.CRIMSON_CIDER);
                output.accept(ModItems.THAVNAIRIAN_CHAI);

                // Deployer and spawn egg items for the mod's creatures.
                output.accept(ModItems.CRYSTALING_WAY_DEPLOYER);
                output.accept(ModItems.MOG_TRADER_SPAWN_EGG);
                output.accept(ModItems.MOG_MAILMAN_SPAWN_EGG);

                // Currencies, badges and related collectibles.
                output.accept(ModItems.ALLAGAN_TOMESTONE);
                output.accept(ModItems.COSMOCREDIT);
                output.accept(ModItems.LUNAR_CREDIT);
                output.accept(ModItems.OMEGA_F_BADGE);
                output.accept(ModItems.OMEGA_M_BADGE);
                output.accept(ModItems.OMEGA_PART_A);
                output.accept(ModItems.OMEGA_TOTEM);
                output.accept(ModItems.VENAT_BADGE);
                output.accept(ModItems.PALADIN);

                // Dolls; one more doll comes last, after the tools below.
                output.accept(ModItems.OMEGA_F_DOLL);
                output.accept(ModItems.SELBETRA_TYPE2_DOLL);
                output.accept(ModItems.HONEYB_DOLL);

                // Furniture, weapons, mail items and other utilities, including the Glare staff.
                output.accept(ModItems.MINI_AETHERYTE);
                output.accept(ModItems.EGGS_BASKET);
                output.accept(ModItems.ALCHEMY_FURNACE);
                output.accept(ModItems.NORTHSTAR);
                output.accept(ModItems.NIGHTSEEKER);
                output.accept(ModItems.SOUL_OF_THE_SUMMONER);
                output.accept(ModItems.POISON_STING);
                output.accept(ModItems.GAIAS_MACE);
                output.accept(ModItems.GLARE);
                output.accept(ModItems.PHONOGRAPH);
                output.accept(ModItems.MOG_MAILBOX);
                output.accept(ModItems.RECEIVED_MAIL);
                output.accept(ModItems.LETTER_PAPER);
                output.accept(ModItems.PORTABLE_STONE);
                output.accept(ModItems.COSMO_BOARD);
                output.accept(ModItems.EUTROPE_DEPLOYER);
                output.accept(ModItems.WICKED_THUNDER_DOLL);


            }).build());

    /**
     * Must be called with the mod event bus for the tab to be registered at all.
     */
    public static void register(IEventBus eventBus){
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
