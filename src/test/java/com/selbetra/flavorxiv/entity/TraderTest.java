/*
 * Exercises the deployable traders through the same item and entity actions a player uses.
 * Deployer items place Wicked Thunder or Crystaling Way on a clicked floor block, refuse a second
 * one nearby with a chat message, and come back when the trader is sneak-used. Spawn eggs place a
 * Mog Trader and a Mog Mailman. The trade helper checks that the server and client merchant menus
 * list the same offers. The last test covers a blocked spot and a full inventory.
 */
package com.selbetra.flavorxiv.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbetra.flavorxiv.GameTestBase;
import com.selbetra.flavorxiv.item.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class TraderTest extends GameTestBase {
    @Test
    void wickedThunderDeploysOncePerAreaTradesFromItsFileAndIsPickedUp() {
        WickedThunderEntity trader = deploy(ModItems.EUTROPE_DEPLOYER.get(), 6000, WickedThunderEntity.class);
        // A second deploy 20 blocks away is refused with a message, and the item stays in hand.
        assertEquals(List.of("Another Wicked Thunder is already nearby."), deployRefused(ModItems.EUTROPE_DEPLOYER.get(), 6020));

        MerchantMenu menu = trade(trader, "1 minecraft:emerald -> 1 xiv_flavor:elec_crystal", "8 xiv_flavor:elec_crystal -> 1 xiv_flavor:elec_sand");
        player().getInventory().add(new ItemStack(Items.EMERALD, 3));
        // tryMoveItems(0) puts the emeralds into the payment slot for the first offer, and
        // quickMoveStack on slot 2, the result slot, takes one trade. After the menu closes the
        // player holds 1 crystal and 2 of the 3 emeralds.
        menu.tryMoveItems(0);
        menu.quickMoveStack(player(), 2);
        player().closeContainer();
        assertEquals(1, count(ModItems.ELEC_CRYSTAL.get()));
        assertEquals(2, count(Items.EMERALD));

        pickUp(trader, ModItems.EUTROPE_DEPLOYER.get());
    }

    @Test
    void crystalingWayDeploysOncePerAreaTradesUnderItsTitleAndIsPickedUp() {
        CrystalingWayEntity trader = deploy(ModItems.CRYSTALING_WAY_DEPLOYER.get(), 6100, CrystalingWayEntity.class);
        assertEquals(List.of("Another Crystaling Way is already nearby."), deployRefused(ModItems.CRYSTALING_WAY_DEPLOYER.get(), 6120));
        trade(trader, "16 xiv_flavor:carrot_of_happiness -> 1 xiv_flavor:allagan_tomestone", "4 xiv_flavor:allagan_tomestone -> 1 xiv_flavor:glamour_prism");
        // Crystaling Way's screen uses its own translated title.
        assertEquals(Component.translatable("gui.xiv_flavor.crystaling_way.title"), game.minecraft.screen.getTitle());
        pickUp(trader, ModItems.CRYSTALING_WAY_DEPLOYER.get());
    }

    @Test
    void mogTraderTradesFromItsFileAndMogMailmanStandsFromTheirEggs() {
        floor(6200);
        MogTraderEntity trader = spawnFromEgg(ModItems.MOG_TRADER_SPAWN_EGG.get(), 6200, MogTraderEntity.class);
        trade(trader, "2 minecraft:emerald -> 4 xiv_flavor:letter_paper", "8 minecraft:emerald -> 1 xiv_flavor:portable_stone");
        player().closeContainer();

        MogMailmanEntity mailman = spawnFromEgg(ModItems.MOG_MAILMAN_SPAWN_EGG.get(), 6202, MogMailmanEntity.class);
        // Over 40 ticks the mailman stays alive and does not move, and it is not removed when far
        // away, even at distance 1000.
        Vec3 start = mailman.position();
        tick(40);
        assertTrue(mailman.isAlive());
        assertEquals(start, mailman.position());
        assertFalse(mailman.removeWhenFarAway(1000.0));
    }

    @Test
    void aBlockedSpotOrAFullInventoryKeepsBothItemAndTrader() {
        floor(6050);
        // Stone at y 65 leaves no room above the floor. The refusal sends no chat message, and no
        // trader appears.
        level().setBlock(new BlockPos(6050, 65, 0), Blocks.STONE.defaultBlockState(), 3);
        assertEquals(List.of(), deployRefused(ModItems.EUTROPE_DEPLOYER.get(), 6050));
        assertTrue(level().getEntitiesOfClass(WickedThunderEntity.class, new AABB(6050, 63, -1, 6051, 66, 1)).isEmpty());

        WickedThunderEntity trader = deploy(ModItems.EUTROPE_DEPLOYER.get(), 6060, WickedThunderEntity.class);
        // Filling all 36 main slots with full emerald stacks leaves no room for the deployer. The
        // trader stays, and the player gets a full-inventory message.
        for (int slot = 0; slot < 36; slot++) player().getInventory().setItem(slot, new ItemStack(Items.EMERALD, 64));
        player().setShiftKeyDown(true);
        trader.interact(player(), InteractionHand.MAIN_HAND);
        player().setShiftKeyDown(false);
        assertEquals(List.of("Your inventory is full."), messages(player()));
        assertFalse(trader.isRemoved());
        trader.discard();
    }

    private static int count(Item item) {
        return player().getInventory().items.stream().filter(stack -> stack.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    private static void floor(int x) {
        // Lays stone from x-1 to x+3 at y 63, giving the trader and the click target a floor.
        for (int dx = -1; dx <= 3; dx++) level().setBlock(new BlockPos(x + dx, 63, 0), Blocks.STONE.defaultBlockState(), 3);
    }

    /**
     * Gives the player a fresh stack and builds a hit on the top face of (x, 63, 0), aimed at
     * (x+0.5, 64, 0.5).
     */
    private static UseOnContext clickTop(Item item, int x) {
        player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        BlockPos pos = new BlockPos(x, 63, 0);
        return new UseOnContext(player(), InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(x + 0.5, 64.0, 0.5), Direction.UP, pos, false));
    }

    /**
     * A successful deploy uses up the held item and leaves exactly one entity of the type above
     * the floor.
     */
    private static <T extends Entity> T deploy(Item item, int x, Class<T> type) {
        floor(x);
        item.useOn(clickTop(item, x));
        assertTrue(player().getMainHandItem().isEmpty());
        return only(type, x);
    }

    /**
     * Reads away older chat first, so only the refusal's messages are returned. The item must
     * still be in hand.
     */
    private static List<String> deployRefused(Item item, int x) {
        floor(x);
        messages(player());
        item.useOn(clickTop(item, x));
        assertTrue(player().getMainHandItem().is(item));
        return messages(player());
    }

    private static <T extends Entity> T spawnFromEgg(Item egg, int x, Class<T> type) {
        egg.useOn(clickTop(egg, x));
        return only(type, x);
    }

    /**
     * Fails unless exactly one entity of the type is in the column above the floor and it stands
     * at (x+0.5, 64, 0.5).
     */
    private static <T extends Entity> T only(Class<T> type, int x) {
        List<T> found = level().getEntitiesOfClass(type, new AABB(x, 63, -1, x + 1, 66, 1));
        assertEquals(1, found.size());
        assertEquals(new Vec3(x + 0.5, 64, 0.5), found.getFirst().position());
        return found.getFirst();
    }

    /**
     * Opens the menu with a plain use and compares offer strings on the server menu and on the
     * client player's menu. The offers must therefore also reach the client. Returns the server
     * menu.
     */
    private static MerchantMenu trade(Entity trader, String... offers) {
        trader.interact(player(), InteractionHand.MAIN_HAND);
        MerchantMenu menu = assertInstanceOf(MerchantMenu.class, player().containerMenu);
        assertEquals(List.of(offers), menu.getOffers().stream().map(TraderTest::describe).toList());
        MerchantMenu client = assertInstanceOf(MerchantMenu.class, game.minecraft.player.containerMenu);
        assertEquals(List.of(offers), client.getOffers().stream().map(TraderTest::describe).toList());
        return menu;
    }

    private static String describe(MerchantOffer offer) {
        return offer.getCostA() + " -> " + offer.getResult();
    }

    /**
     * Empties the inventory first, so a count of 1 proves exactly one deployer came back. The
     * trader must also be removed.
     */
    private static void pickUp(Entity trader, Item item) {
        player().closeContainer();
        player().getInventory().clearContent();
        player().setShiftKeyDown(true);
        trader.interact(player(), InteractionHand.MAIN_HAND);
        player().setShiftKeyDown(false);
        assertTrue(trader.isRemoved());
        assertEquals(1, count(item));
    }
}
