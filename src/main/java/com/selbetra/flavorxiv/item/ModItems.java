/*
 * Registers each item of the mod under the xiv_flavor namespace through one NeoForge
 * DeferredRegister. Every entry keeps a DeferredItem handle that other classes call get() on once
 * registration has run. Each entry passes a factory lambda that the register invokes during the
 * item registry event, not at class load. That is why entries may refer to food values from
 * ModFoods, blocks from ModBlocks and entity types from ModEntities. register must be called with
 * the mod event bus; until the event fires, get() on any handle fails. ModToolTiers reads
 * VENAT_BADGE from here for its repair ingredient.
 */
package com.selbetra.flavorxiv.item;

import com.selbetra.flavorxiv.FlavorFantasyXIV;
import com.selbetra.flavorxiv.block.ModBlocks;
import com.selbetra.flavorxiv.registry.ModEntities;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    /**
     * The string is the registry namespace, so each name below becomes an ID such as
     * xiv_flavor:water_crystal. Models, textures and recipes are looked up under that same
     * namespace.
     */
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("xiv_flavor");

    /**
     * Default Item.Properties give a stack size of 64 and common rarity, and no food or special
     * use.
     */
    public static final DeferredItem<Item> WATER_CRYSTAL = ITEMS.register(
            "water_crystal",
            () -> new Item(new Item.Properties())
            );

    public static final DeferredItem<Item> FIRE_CRYSTAL = ITEMS.register(
            "fire_crystal",
            () -> new Item(new Item.Properties())
    );

    public static final DeferredItem<Item> ELEC_CRYSTAL = ITEMS.register(
            "elec_crystal",
            () -> new Item(new Item.Properties())
    );

    public static final DeferredItem<Item> ICE_CRYSTAL = ITEMS.register(
            "ice_crystal",
            () -> new Item(new Item.Properties())
    );

    public static final DeferredItem<Item> AIR_CRYSTAL = ITEMS.register(
            "air_crystal",
            () -> new Item(new Item.Properties())
    );

    public static final DeferredItem<Item> EARTH_CRYSTAL = ITEMS.register(
            "earth_crystal",
            () -> new Item(new Item.Properties())
    );

    public static final DeferredItem<Item> ELEC_SAND = ITEMS.register(
            "elec_sand",
            () -> new Item(new Item.Properties())
    );

    public static final DeferredItem<Item> GOLD_SAND = ITEMS.register(
            "gold_sand",
            () -> new Item(new Item.Properties())
    );

    public static final DeferredItem<Item> SEA_SAND = ITEMS.register(
            "sea_sand",
            () -> new Item(new Item.Properties())
    );

    public static final DeferredItem<Item> STONE_SAND = ITEMS.register(
            "stone_sand",
            () -> new Item(new Item.Properties())
    );

    public static final DeferredItem<Item> LEAF_SAND = ITEMS.register(
            "leaf_sand",
            () -> new Item(new Item.Properties())
    );

    public static final DeferredItem<Item> AMBROSIAL_WATER = ITEMS.register(
            "ambrosial_water",
            () -> new Item(new Item.Properties())
    );

    public static final DeferredItem<Item> CARROT_OF_HAPPINESS = ITEMS.register(
            "carrot_of_happiness",
            () -> new Item(new Item.Properties())
    );

    public static final DeferredItem<Item> RRONEEK_CHUNK = ITEMS.register(
            "rroneek_chunk",
            () -> new Item(new Item.Properties())
    );

    public static final DeferredItem<Item> THAVNAIRIAN_ONION = ITEMS.register(
            "thavnairian_onion",
            () -> new Item(new Item.Properties())
    );

    public static final DeferredItem<Item> WHEAT_FLOUR = ITEMS.register(
            "wheat_flour",
            () -> new Item(new Item.Properties())
    );

    public static final DeferredItem<Item> SMALL_GOLDSAND = ITEMS.register(
            "small_goldsand",
            () -> new Item(new Item.Properties())
    );

    public static final DeferredItem<Item> GMC_BADGE = ITEMS.register(
            "gmc_badge",
            () -> new Item(new Item.Properties())
    );

    public static final DeferredItem<Item> VINEGAR = ITEMS.register(
            "vinegar",
            () -> new Item(new Item.Properties())
    );

    public static final DeferredItem<Item> MOUNTAIN_SALT = ITEMS.register(
            "mountain_salt",
            () -> new Item(new Item.Properties())
    );

    public static final DeferredItem<Item> MAPLE_SYRUP = ITEMS.register(
            "maple_syrup",
            () -> new Item(new Item.Properties())
    );

    public static final DeferredItem<Item> GOLDEN_HONEY = ITEMS.register(
            "golden_honey",
            () -> new Item(new Item.Properties())
    );

    public static final DeferredItem<Item> GLAMOUR_PRISM = ITEMS.register(
            "glamour_prism",
            () -> new Item(new Item.Properties())
    );

    public static final DeferredItem<Item> RAW_SALT = ITEMS.register(
            "raw_salt",
            () -> new Item(new Item.Properties())
    );

    public static final DeferredItem<Item> RAW_RRONEEK = ITEMS.register(
            "raw_rroneek",
            () -> new Item(new Item.Properties())
    );

    public static final DeferredItem<Item> SIDERITIS_LEAVES = ITEMS.register(
            "sideritis_leaves",
            () -> new Item(new Item.Properties())
    );

    public static final DeferredItem<Item> STARCH_GLUE = ITEMS.register(
            "starch_glue",
            () -> new Item(new Item.Properties())
    );

    /**
     * Food items take their hunger and effect values from the matching ModFoods constant. The
     * registry name and the constant are separate, so renaming one does not rename the other.
     */
    public static final DeferredItem<Item> LOVER_WHITE = ITEMS.register(
            "lover_white",
            () -> new Item(new Item.Properties().food(ModFoods.LOVER_WHITE))
    );

    public static final DeferredItem<Item> LOVER_BLACK = ITEMS.register(
            "lover_black",
            () -> new Item(new Item.Properties().food(ModFoods.LOVER_BLACK))
    );

    /**
     * Buff drinks are built as DrinkFoodItem rather than plain Item, so their use handling comes
     * from that class while the food values still come from ModFoods.
     */
    public static final DeferredItem<Item> STRENGTH = ITEMS.register(
            "strength",
            () -> new DrinkFoodItem(new Item.Properties().food(ModFoods.STRENGTH))
    );

    public static final DeferredItem<Item> DEXTERITY = ITEMS.register(
            "dexterity",
            () -> new DrinkFoodItem(new Item.Properties().food(ModFoods.DEXTERITY))
    );

    public static final DeferredItem<Item> VITALITY = ITEMS.register(
            "vitality",
            () -> new DrinkFoodItem(new Item.Properties().food(ModFoods.VITALITY))
    );

    public static final DeferredItem<Item> INTELLIGENCE = ITEMS.register(
            "intelligence",
            () -> new DrinkFoodItem(new Item.Properties().food(ModFoods.INTELLIGENCE))
    );

    public static final DeferredItem<Item> MIND = ITEMS.register(
            "mind",
            () -> new DrinkFoodItem(new Item.Properties().food(ModFoods.MIND))
    );

    public static final DeferredItem<Item> CRAFTSMAN_SYRUP = ITEMS.register(
            "craftsman_syrup",
            () -> new DrinkFoodItem(new Item.Properties().food(ModFoods.CRAFTSMAN_SYRUP))
    );

    public static final DeferredItem<Item> GG_DRINK = ITEMS.register(
            "gg_drink",
            () -> new DrinkFoodItem(new Item.Properties().food(ModFoods.GG_DRINK))
    );

    /**
     * Built as DrinkFoodItem even though its food carries no effect; the class chosen, not the
     * food values, decides drink handling.
     */
    public static final DeferredItem<Item> ISHGARDIAN_MILK_TEA = ITEMS.register(
            "ishgardian_milk_tea",
            () -> new DrinkFoodItem(new Item.Properties().food(ModFoods.ISHGARDIAN_MILK_TEA))
    );

    /**
     * From here the meals go back to plain Item, using the default eating behavior.
     */
    public static final DeferredItem<Item> SOPHIC_BREAD = ITEMS.register(
            "sophic_bread",
            () -> new Item(new Item.Properties().food(ModFoods.SOPHIC_BREAD))
    );

    public static final DeferredItem<Item> STARLIGHT_ROAST_CHICKEN = ITEMS.register(
            "starlight_roast_chicken",
            () -> new Item(new Item.Properties().food(ModFoods.STARLIGHT_ROAST_CHICKEN))
    );

    public static final DeferredItem<Item> MIQ_ABOB = ITEMS.register(
            "miq_abob",
            () -> new Item(new Item.Properties().food(ModFoods.MIQ_ABOB))
    );

    public static final DeferredItem<Item> FISHCAKE = ITEMS.register(
            "fishcake",
            () -> new Item(new Item.Properties().food(ModFoods.FISHCAKE))
    );

    public static final DeferredItem<Item> ALPINE_TEA_COOKIES = ITEMS.register(
            "alpine_tea_cookies",
            () -> new Item(new Item.Properties().food(ModFoods.ALPINE_TEA_COOKIES))
    );

    public static final DeferredItem<Item> BOILED_EGG = ITEMS.register(
            "boiled_egg",
            () -> new Item(new Item.Properties().food(ModFoods.BOILED_EGG))
    );

    public static final DeferredItem<Item> BUTTERY_MOGBISCUIT = ITEMS.register(
            "buttery_mogbiscuit",
            () -> new Item(new Item.Properties().food(ModFoods.BUTTERY_MOGBISCUIT))
    );

    public static final DeferredItem<Item> FAT_CHOCO = ITEMS.register(
            "fat_choco",
            () -> new Item(new Item.Properties().food(ModFoods.FAT_CHOCO))
    );

    public static final DeferredItem<Item> HONEY_BUN = ITEMS.register(
            "honey_bun",
            () -> new Item(new Item.Properties().food(ModFoods.HONEY_BUN))
    );

    public static final DeferredItem<Item> SPRIGGAN_CHOCOLATE = ITEMS.register(
            "spriggan_chocolate",
            () -> new Item(new Item.Properties().food(ModFoods.SPRIGGAN_CHOCOLATE))
    );

    public static final DeferredItem<Item> COFFEE_BISCUIT = ITEMS.register(
            "coffee_biscuit",
            () -> new Item(new Item.Properties().food(ModFoods.COFFEE_BISCUIT))
    );

    /**
     * The cider and the chai switch back to DrinkFoodItem.
     */
    public static final DeferredItem<Item> CRIMSON_CIDER = ITEMS.register(
            "crimson_cider",
            () -> new DrinkFoodItem(new Item.Properties().food(ModFoods.CRIMSON_CIDER))
    );

    public static final DeferredItem<Item> THAVNAIRIAN_CHAI = ITEMS.register(
            "thavnairian_chai",
            () -> new DrinkFoodItem(new Item.Properties().food(ModFoods.THAVNAIRIAN_CHAI))
    );

    /**
     * The handle is typed to the subclass, so callers can use CrystalingWayDeployItem's own
     * methods without a cast. It stacks to 1.
     */
    public static final DeferredItem<CrystalingWayDeployItem> CRYSTALING_WAY_DEPLOYER = ITEMS.register(
            "crystaling_way_deployer",
            () -> new CrystalingWayDeployItem(new Item.Properties().stacksTo(1)
                    .rarity(Rarity.RARE)
            )
    );
    /**
     * The egg receives the DeferredHolder rather than a resolved EntityType, so the entity type
     * only has to exist when the egg needs it, not when this supplier runs. With both colours
     * 0xFFFFFF the egg is plain white.
     */
    public static final DeferredItem<DeferredSpawnEggItem> MOG_TRADER_SPAWN_EGG = ITEMS.register(
            "mog_trader_spawn_egg",
            () -> new DeferredSpawnEggItem(
                    ModEntities.MOG_TRADER,   // Entity Type Supplier внутри DeferredHolder
                    0xFFFFFF,                 // основной цвет (hex RGB)
                    0xFFFFFF,                 // второй цвет для точек
                    new Item.Properties()     // свойства предмета, можно добавить дополнительные (stacks, rarity, food и т.п.)
            )
    );

    /**
     * Same pattern, tied to the MOG_MAILMAN entity type, with both colours white as well.
     */
    public static final DeferredItem<DeferredSpawnEggItem> MOG_MAILMAN_SPAWN_EGG = ITEMS.register(
            "mog_mailman_spawn_egg",
            () -> new DeferredSpawnEggItem(
                    ModEntities.MOG_MAILMAN,
                    0xFFFFFF,
                    0xFFFFFF,
                    new Item.Properties()
            )
    );

    //FF14 Крипто
    public static final DeferredItem<Item> ALLAGAN_TOMESTONE  = ITEMS.register("allagan_tomestone",
            () -> new Item(new Item.Properties()
                    .rarity(Rarity.RARE)
            )
    );

    /**
     * These differ from the plain items only by RARE rarity, which colours the item name in
     * tooltips.
     */
    public static final DeferredItem<Item> COSMOCREDIT = ITEMS.register("cosmocredit",
            () -> new Item(new Item.Properties()
                    .rarity(Rarity.RARE)
            )
    );

    public static final DeferredItem<Item> LUNAR_CREDIT = ITEMS.register("lunar_credit",
            () -> new Item(new Item.Properties()
                    .rarity(Rarity.RARE)
            )
    );

    //FF14 Голдовые сокровища
    public static final DeferredItem<Item> OMEGA_F_BADGE = ITEMS.register("omega_f_badge",
            () -> new Item(new Item.Properties()
                    .rarity(Rarity.EPIC)
            )
    );

    /**
     * EPIC rarity shows the name in a different colour from RARE; otherwise these are plain items.
     */
    public static final DeferredItem<Item> OMEGA_M_BADGE = ITEMS.register("omega_m_badge",
            () -> new Item(new Item.Properties()
                    .rarity(Rarity.EPIC)
            )
    );

    public static final DeferredItem<Item> OMEGA_PART_A = ITEMS.register("omega_part_a",
            () -> new Item(new Item.Properties()
                    .rarity(Rarity.EPIC)
            )
    );

    public static final DeferredItem<Item> OMEGA_TOTEM = ITEMS.register("omega_totem",
            () -> new Item(new Item.Properties()
                    .rarity(Rarity.EPIC)
            )
    );

    /**
     * ModToolTiers.XIV calls get() on this handle inside getRepairIngredient. The tier can
     * therefore exist before registration and only needs the item when a repair is checked.
     */
    public static final DeferredItem<Item> VENAT_BADGE = ITEMS.register("venat_badge",
            () -> new Item(new Item.Properties()
                    .rarity(Rarity.EPIC)
            )
    );

    public static final DeferredItem<Item> PALADIN = ITEMS.register("paladin",
            () -> new Item(new Item.Properties()
                    .rarity(Rarity.EPIC)
            )
    );

    /**
     * The registry name is eutrope_deployer, but the object is a WickedThunderDeployItem; it
     * stacks to 1 with EPIC rarity.
     */
    public static final DeferredItem<WickedThunderDeployItem> EUTROPE_DEPLOYER = ITEMS.register(
            "eutrope_deployer",
            () -> new WickedThunderDeployItem(new Item.Properties().stacksTo(1)
                    .rarity(Rarity.EPIC)
            )
    );

    //Dolls
    public static final DeferredItem<BlockItem> OMEGA_F_DOLL = ITEMS.register(
            "omega_f_doll",
            () -> new BlockItem(ModBlocks.OMEGA_F_DOLL.get(), new Item.Properties())
    );

    /**
     * Block items call get() on their ModBlocks holder inside the supplier. This works because the
     * block registry is filled before the item registry; the same call at class load would fail.
     */
    public static final DeferredItem<BlockItem> SELBETRA_TYPE2_DOLL = ITEMS.register(
            "selbetra_type2_doll",
            () -> new BlockItem(ModBlocks.SELBETRA_TYPE2_DOLL.get(), new Item.Properties())
    );

    public static final DeferredItem<BlockItem> HONEYB_DOLL = ITEMS.register(
            "honeyb_doll",
            () -> new BlockItem(ModBlocks.HONEYB_DOLL.get(), new Item.Properties())
    );

    public static final DeferredItem<BlockItem> WICKED_THUNDER_DOLL = ITEMS.register(
            "wicked_thunder_doll",
            () -> new BlockItem(ModBlocks.WICKED_THUNDER_DOLL.get(), new Item.Properties())
    );

    public static final DeferredItem<BlockItem> MINI_AETHERYTE = ITEMS.register(
            "mini_aetheryte",
            () -> new BlockItem(ModBlocks.MINI_AETHERYTE.get(), new Item.Properties())
    );

    /**
     * The block item uses the EggsBasketItem subclass, with a lambda body so it can log before
     * building.
     */
    public static final DeferredItem<EggsBasketItem> EGGS_BASKET = ITEMS.register(
            "eggs_basket",
            () -> {
                // The log line runs when the supplier is invoked during item registration. It
                // confirms the entry was actually built, not merely that the class loaded.
                FlavorFantasyXIV.LOGGER.info("Registering eggs_basket as EggsBasketItem");
                return new EggsBasketItem(ModBlocks.EGGS_BASKET.get(), new Item.Properties());
            }
    );

    /**
     * Stacks to 16 instead of the default 64.
     */
    public static final DeferredItem<AlchemyFurnaceItem> ALCHEMY_FURNACE = ITEMS.register(
            "alchemy_furnace",
            () -> new AlchemyFurnaceItem(ModBlocks.ALCHEMY_FURNACE.get(), new Item.Properties().stacksTo(16))
    );

    public static final DeferredItem<PhonographItem> PHONOGRAPH = ITEMS.register(
            "phonograph",
            () -> new PhonographItem(ModBlocks.PHONOGRAPH.get(), new Item.Properties())
    );

    /**
     * Tier XIV comes from ModToolTiers, and 20 and -2.4F are handed to NorthstarItem. How they
     * combine with the tier's own +4 damage bonus is decided in that class.
     */
    public static final DeferredItem<NorthstarItem> NORTHSTAR = ITEMS.register("northstar",
            () -> new NorthstarItem(
                    ModToolTiers.XIV,
                    20,                         // attackDamage modifier
                    -2.4F,                      // attackSpeed modifier (-2.4 = standard)
                    new Item.Properties()
                            .rarity(Rarity.EPIC)
            )
    );

    /**
     * Unlike NORTHSTAR, no tier or attack values are passed here, only properties.
     */
    public static final DeferredItem<NightseekerItem> NIGHTSEEKER = ITEMS.register("nightseeker",
            () -> new NightseekerItem(
                    new Item.Properties()
                            .rarity(Rarity.EPIC)
            )
    );

    /**
     * Stacks to 1 with RARE rarity.
     */
    public static final DeferredItem<SoulOfTheSummonerItem> SOUL_OF_THE_SUMMONER = ITEMS.register("soul_of_the_summoner",
            () -> new SoulOfTheSummonerItem(
                    new Item.Properties()
                            .stacksTo(1)
                            .rarity(Rarity.RARE)
            )
    );

    /**
     * Given the same tier and the same 20 / -2.4F modifiers as NORTHSTAR.
     */
    public static final DeferredItem<PoisonStingItem> POISON_STING = ITEMS.register(
            "poison_sting",
            () -> new PoisonStingItem(
                    ModToolTiers.XIV,
                    20,
                    -2.4F,
                    new Item.Properties()
                            .rarity(Rarity.EPIC)
            )
    );

    /**
     * No rarity is set here, unlike the neighbouring weapon entries.
     */
    public static final DeferredItem<GaiasMaceItem> GAIAS_MACE = ITEMS.register(
            "gaias_mace",
            () -> new GaiasMaceItem(
                    new Item.Properties()
            )
    );

    public static final DeferredItem<GlareItem> GLARE = ITEMS.register(
            "glare",
            () -> new GlareItem(
                    new Item.Properties()
                            .rarity(Rarity.RARE)
            )
    );

    /**
     * Block item for MOG_MAILBOX, resolved inside the supplier like the dolls.
     */
    public static final DeferredItem<MogMailboxItem> MOG_MAILBOX = ITEMS.register("mog_mailbox",
            () -> new MogMailboxItem(ModBlocks.MOG_MAILBOX.get(), new Item.Properties())
    );

    /**
     * Stacking to 1 keeps each received letter in its own stack.
     */
    public static final DeferredItem<ReceivedMailItem> RECEIVED_MAIL = ITEMS.register("received_mail",
            () -> new ReceivedMailItem(
                    new Item.Properties()
                            .stacksTo(1)
            )
    );

    /**
     * Keeps the default stack size of 64.
     */
    public static final DeferredItem<LetterPaperItem> LETTER_PAPER = ITEMS.register("letter_paper",
            () -> new LetterPaperItem(
                    new Item.Properties()
            )
    );

    // ---- Portable Stone ----
    public static final DeferredItem<PortableStoneItem> PORTABLE_STONE = ITEMS.register("portable_stone",
            () -> new PortableStoneItem(new Item.Properties()
                    .stacksTo(1)
                    .rarity(Rarity.RARE)
            )
    );

    /**
     * Single-stack RARE item, configured like PORTABLE_STONE.
     */
    public static final DeferredItem<CosmoBoardItem> COSMO_BOARD = ITEMS.register("cosmo_board",
            () -> new CosmoBoardItem(new Item.Properties()
                    .stacksTo(1)
                    .rarity(Rarity.RARE)
            )
    );


    /**
     * Call this once with the mod event bus during mod construction. It attaches ITEMS so the
     * suppliers above run in the item registry event; if it is called too late or never, every
     * DeferredItem stays unbound.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
