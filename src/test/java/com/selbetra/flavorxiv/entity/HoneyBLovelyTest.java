/*
 * Tests the Honey B. Lovely visitor. Eggs baskets summon her after a configured delay. Her
 * merchant menu shows two fixed offers and then four distinct picks from a six-offer pool.
 * Sneak-using her posts a chat prompt whose link runs a dismiss command, and she leaves with one
 * gift drop either when dismissed or 6000 ticks after spawning. Each test works at its own x range
 * and discards any visitor it leaves behind, so one case's entities do not reach another's checks.
 */
package com.selbetra.flavorxiv.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbetra.flavorxiv.GameTestBase;
import com.selbetra.flavorxiv.blockentity.EggsBasketBlockEntity;
import com.selbetra.flavorxiv.config.FlavorXivCommonConfig;
import com.selbetra.flavorxiv.item.ModItems;
import com.selbetra.flavorxiv.registry.ModEntities;

import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class HoneyBLovelyTest extends GameTestBase {
    @Test
    void theBasketSummonsHerAfterTheDelayOnlyWhereSheIsAllowedAndHasRoom() {
        ServerLevel nether = game.server.getLevel(Level.NETHER);
        // Of the four baskets, the one at 6304 stays inactive next to the active one at 6300, and
        // the nether basket stays inactive. The one at 6360, placed under stone, still starts a
        // summon that later fails for lack of room.
        EggsBasketBlockEntity summon = placeBasket(level(), 6300);
        EggsBasketBlockEntity besideSummon = placeBasket(level(), 6304);
        EggsBasketBlockEntity inNether = placeBasket(nether, 6300);
        level().setBlock(new BlockPos(6360, 65, 0), Blocks.STONE.defaultBlockState(), 3);
        EggsBasketBlockEntity walledIn = placeBasket(level(), 6360);
        assertTrue(summon.isSummonActive() && walledIn.isSummonActive());
        assertFalse(besideSummon.isSummonActive() || inNether.isSummonActive());

        // Reads away pending chat, so the later message list holds only the two summon results.
        messages(player());
        // She is checked one tick before the configured delay, when she is absent, and one tick
        // after it, when she is present.
        tick(FlavorXivCommonConfig.honeyBLovelySummonDelayTicks() - 1);
        assertTrue(hbls(level(), 6300).isEmpty());
        tick(2);
        assertEquals(1, hbls(level(), 6300).size());
        // The basket block at y 64 is gone once she arrives. The walled-in basket's summon ends
        // with the no-room message.
        assertTrue(level().getBlockState(new BlockPos(6300, 64, 0)).isAir());
        assertEquals(List.of("Honey B. Lovely has arrived at 6300, 64, 0!", "Honey B. Lovely could not arrive: there is no room."), messages(player()));
        assertTrue(hbls(level(), 6360).isEmpty() && hbls(nether, 6300).isEmpty());
        assertFalse(walledIn.isSummonActive());

        // A new basket at 6308, placed while she stands at 6300, does not start a summon.
        assertFalse(placeBasket(level(), 6308).isSummonActive());
        hbls(level(), 6300).getFirst().discard();
    }

    @Test
    void sheTradesFixedAndFourRandomOffersAndLeavesWithAGiftWhenDismissedOrOutOfTime() {
        HoneyBLovelyEntity hbl = spawn(6230.5);
        hbl.interact(player(), InteractionHand.MAIN_HAND);
        // describe reduces each offer to cost A and result; the menu must hold 6 offers.
        List<String> offers = assertInstanceOf(MerchantMenu.class, player().containerMenu).getOffers().stream().map(HoneyBLovelyTest::describe).toList();
        assertEquals(6, offers.size());
        assertEquals(List.of("2 minecraft:emerald -> 1 xiv_flavor:golden_honey", "4 xiv_flavor:golden_honey -> 1 xiv_flavor:honeyb_doll"), offers.subList(0, 2));
        List<String> pool = List.of("1 minecraft:emerald -> 2 xiv_flavor:honey_bun", "1 minecraft:emerald -> 1 xiv_flavor:maple_syrup",
                "3 minecraft:emerald -> 1 xiv_flavor:spriggan_chocolate", "2 minecraft:emerald -> 1 xiv_flavor:fat_choco",
                "4 minecraft:emerald -> 1 xiv_flavor:crimson_cider", "5 minecraft:emerald -> 4 xiv_flavor:carrot_of_happiness");
        // The four offers after the fixed two all come from the pool, and no two are equal.
        assertTrue(pool.containsAll(offers.subList(2, 6)));
        assertEquals(4, new HashSet<>(offers.subList(2, 6)).size());
        player().closeContainer();

        sneakUse(hbl);
        Component prompt = player().getReceivedMessages().getLast();
        assertEquals("Send Honey B. Lovely away? [Yes] [No]", prompt.getString());
        // Sibling 1 of the prompt carries the click command, which names her UUID.
        String dismiss = prompt.getSiblings().get(1).getStyle().getClickEvent().getValue();
        assertEquals("/xiv_flavor_hbl_dismiss " + hbl.getUUID(), dismiss);
        messages(player());
        // The command returns 1 when it dismissed someone.
        assertEquals(1, run(dismiss));
        assertLeftWithGift(hbl);

        HoneyBLovelyEntity timed = spawn(6240.5);
        // A visitor spawned without a basket is still present after 5999 ticks and is gone at tick
        // 6000.
        tick(5999);
        assertFalse(timed.isRemoved());
        tick(1);
        assertLeftWithGift(timed);
    }

    @Test
    void playersCannotHurtHerThePromptWaitsOutItsCooldownAndUnknownIdsDismissNoOne() {
        HoneyBLovelyEntity hbl = spawn(6270.5);
        // Player attacks are refused while magic damage lands. 5 damage leaves 35 health, so she
        // starts at 40.
        assertFalse(hbl.hurt(level().damageSources().playerAttack(player()), 5.0F));
        assertTrue(hbl.hurt(level().damageSources().magic(), 5.0F));
        assertEquals(35.0F, hbl.getHealth());

        // Each messages call here reads what arrived since the previous one.
        messages(player());
        // Two sneak-uses in a row give one prompt. After 40 ticks a third sneak-use prompts again,
        // so the cooldown has ended within 40 ticks.
        sneakUse(hbl);
        sneakUse(hbl);
        assertEquals(1, messages(player()).size());
        tick(40);
        sneakUse(hbl);
        assertEquals(1, messages(player()).size());

        // Both an unknown UUID and text that is not a UUID return 0 and leave her in place.
        assertEquals(0, run("/xiv_flavor_hbl_dismiss " + UUID.randomUUID()));
        assertEquals(0, run("/xiv_flavor_hbl_dismiss not-a-uuid"));
        assertFalse(hbl.isRemoved());
        hbl.discard();
    }

    private static void sneakUse(HoneyBLovelyEntity hbl) {
        player().setShiftKeyDown(true);
        hbl.interact(player(), InteractionHand.MAIN_HAND);
        player().setShiftKeyDown(false);
    }

    /**
     * Wraps checked exceptions from the command in AssertionError, so callers need no throws
     * clause.
     */
    private static int run(String command) {
        try {
            return game.runCommand(command);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Expects exactly one item entity within one block of her box, and that item must belong to
     * the hbl_gifts item tag.
     */
    private static void assertLeftWithGift(HoneyBLovelyEntity hbl) {
        assertTrue(hbl.isRemoved());
        assertEquals(List.of("Honey B. Lovely is leaving."), messages(player()));
        List<ItemEntity> drops = level().getEntitiesOfClass(ItemEntity.class, hbl.getBoundingBox().inflate(1.0));
        assertEquals(1, drops.size());
        assertTrue(drops.getFirst().getItem().is(TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("xiv_flavor", "hbl_gifts"))));
    }

    private static HoneyBLovelyEntity spawn(double x) {
        HoneyBLovelyEntity hbl = ModEntities.HONEY_B_LOVELY.get().create(level());
        hbl.moveTo(x, 64.0, 0.5, 0.0F, 0.0F);
        level().addFreshEntity(hbl);
        return hbl;
    }

    /**
     * Puts stone at y 63 and uses a one-item basket stack on its top. The stack must be used up,
     * and a basket block entity must appear at y 64.
     */
    private static EggsBasketBlockEntity placeBasket(ServerLevel level, int x) {
        BlockPos floor = new BlockPos(x, 63, 0);
        level.setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        ItemStack basket = new ItemStack(ModItems.EGGS_BASKET.get());
        basket.getItem().useOn(new UseOnContext(level, player(), InteractionHand.MAIN_HAND, basket,
                new BlockHitResult(new Vec3(x + 0.5, 64.0, 0.5), Direction.UP, floor, false)));
        assertTrue(basket.isEmpty());
        return assertInstanceOf(EggsBasketBlockEntity.class, level.getBlockEntity(floor.above()));
    }

    /**
     * Searches the column from y 63 to 66 and z -1 to 1 at that x.
     */
    private static List<HoneyBLovelyEntity> hbls(ServerLevel level, int x) {
        return level.getEntitiesOfClass(HoneyBLovelyEntity.class, new AABB(x, 63, -1, x + 1, 66, 1));
    }

    private static String describe(MerchantOffer offer) {
        return offer.getCostA() + " -> " + offer.getResult();
    }
}
