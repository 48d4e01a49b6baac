/*
 * Tests mog mail across server and client: binding mailboxes, opening them, writing letters on the
 * compose screen, refused sends, reading received mail and breaking a box. A second player, logged
 * in once for the whole class, owns MOGRI_BOX and receives the letters, while the test player
 * sends them. Screens are driven through click and type, which turn image-relative points into
 * screen coordinates, and some sends go straight through ComposeMailSendPayload. After each test
 * the three mailbox positions are emptied, nearby item entities are discarded and the second
 * player's chat is cleared, so no test sees another's boxes or messages.
 */
package com.selbetra.flavorxiv.mogmail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbetra.flavorxiv.GameTestBase;
import com.selbetra.flavorxiv.block.ModBlocks;
import com.selbetra.flavorxiv.blockentity.MogMailboxBlockEntity;
import com.selbetra.flavorxiv.client.screen.ComposeMailScreen;
import com.selbetra.flavorxiv.client.screen.MogMailboxScreen;
import com.selbetra.flavorxiv.client.screen.ReceivedMailScreen;
import com.selbetra.flavorxiv.config.FlavorXivCommonConfig;
import com.selbetra.flavorxiv.item.ModItems;
import com.selbetra.flavorxiv.item.ReceivedMailItem;
import com.selbetra.flavorxiv.menu.ComposeMailMenu;
import com.selbetra.flavorxiv.menu.MogMailboxMenu;
import com.selbetra.flavorxiv.network.ComposeMailSendPayload;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MogMailTest extends GameTestBase {
    /**
     * All three boxes sit 4 blocks apart on one row in the Overworld.
     */
    private static final BlockPos DEV_BOX = new BlockPos(3000, 64, 0);
    private static final BlockPos MOGRI_BOX = new BlockPos(3004, 64, 0);
    private static final BlockPos SPARE_BOX = new BlockPos(3008, 64, 0);
    /**
     * Static because this player stays logged in across tests; removeMailboxes clears its messages
     * after each one.
     */
    private static ServerPlayer mogri;

    @BeforeAll
    static void loginRecipient() {
        // nameUUIDFromBytes gives the same name-based UUID on every run, so data keyed by it is
        // consistent.
        mogri = game.login("Mogri", UUID.nameUUIDFromBytes("Mogri".getBytes(StandardCharsets.UTF_8)));
        mogri.moveTo(3004.5, 64.0, 2.5, 0.0F, 0.0F);
    }

    @AfterAll
    static void logoutRecipient() {
        game.server.getPlayerList().remove(mogri);
    }

    @AfterEach
    void removeMailboxes() {
        for (BlockPos pos : List.of(DEV_BOX, MOGRI_BOX, SPARE_BOX)) level().removeBlock(pos, false);
        // Inflating by 16 spans x 2984 to 3017, which covers all three boxes, so dropped mail from
        // any of them is removed.
        level().getEntitiesOfClass(ItemEntity.class, new AABB(DEV_BOX).inflate(16)).forEach(ItemEntity::discard);
        mogri.getReceivedMessages().clear();
    }

    @Test
    void sneakUseBindsAnUnownedMailboxInTheOverworld() {
        use(player(), level(), place(level(), DEV_BOX), true);
        assertEquals(List.of("Mailbox bound to you."), messages(player()));
        assertTrue(mailbox(DEV_BOX).isOwnedBy(player()));
        // The binding is kept both on the block entity and in the level's saved data, keyed by the
        // owner's UUID.
        MogMailboxSavedData data = MogMailboxSavedData.get(level());
        assertEquals(Optional.of(DEV_BOX), data.getMailboxPos(player().getUUID()));
        HolderLookup.Provider registries = level().registryAccess();
        // Saving and reloading the saved data through the registries must keep the
        // owner-to-position binding.
        assertTrue(MogMailboxSavedData.load(data.save(new CompoundTag(), registries), registries).isBoundTo(player().getUUID(), DEV_BOX));
        MogMailboxBlockEntity reloaded = new MogMailboxBlockEntity(DEV_BOX, level().getBlockState(DEV_BOX));
        // A new block entity loaded from the box's saved tag must still know its owner.
        reloaded.loadWithComponents(mailbox(DEV_BOX).saveWithoutMetadata(registries), registries);
        assertTrue(reloaded.isOwnedBy(player()));
    }

    @Test
    void bindingIsRefusedElsewhereForOwnedBoxesAndForSecondBoxes() {
        ServerLevel nether = game.server.getLevel(Level.NETHER);
        // A box placed in the Nether is refused and removed again at once.
        use(player(), nether, place(nether, SPARE_BOX), true);
        nether.removeBlock(SPARE_BOX, false);
        bind(mogri, MOGRI_BOX);
        // The test player sneak-uses a box already bound to the second player.
        use(player(), level(), MOGRI_BOX, true);
        bind(player(), DEV_BOX);
        // Having bound DEV_BOX, the test player cannot bind SPARE_BOX as well.
        use(player(), level(), place(level(), SPARE_BOX), true);
        assertEquals(List.of("Mog mail serves the Overworld only.", "This mailbox already has an owner.", "You already have a mailbox."),
                messages(player()));
        assertFalse(mailbox(SPARE_BOX).hasOwner());
        assertEquals(Optional.of(DEV_BOX), MogMailboxSavedData.get(level()).getMailboxPos(player().getUUID()));
    }

    @Test
    void theOwnerOpensTakeOnlyMailSlotsAndOthersAreRefused() {
        bind(player(), DEV_BOX);
        mailbox(DEV_BOX).setItem(0, mail("Mogri", NonNullList.create()));
        player().moveTo(3000.5, 64.0, 2.5, 0.0F, 0.0F);
        use(player(), level(), DEV_BOX, false);
        // One tick lets the opened menu reach the client, whose screen is checked next.
        tick(1);
        assertInstanceOf(MogMailboxMenu.class, player().containerMenu);
        MogMailboxScreen screen = assertInstanceOf(MogMailboxScreen.class, game.minecraft.screen);
        // With image height 183, the click at (62, 47) picks up the letter in slot 0 onto the
        // cursor.
        click(screen, 183, 62, 47);
        assertTrue(player().containerMenu.getCarried().is(ModItems.RECEIVED_MAIL.get()));
        // Clicking the next slot with the letter carried leaves the box empty, so the mail slots
        // take nothing back.
        click(screen, 183, 80, 47);
        assertTrue(mailbox(DEV_BOX).isEmpty());
        // A non-owner gets a refusal and no menu opens, so its open menu stays the inventory menu.
        use(mogri, level(), DEV_BOX, false);
        assertEquals(List.of("This mailbox is not yours."), messages(mogri));
        assertSame(mogri.inventoryMenu, mogri.containerMenu);
    }

    @Test
    void aLetterWrittenOnTheScreenLandsInTheRecipientsMailbox() {
        bind(player(), DEV_BOX);
        bind(mogri, MOGRI_BOX);
        ItemStack paper = new ItemStack(ModItems.LETTER_PAPER.get(), 2);
        player().getInventory().setItem(0, paper);
        player().getInventory().setItem(9, new ItemStack(Items.EMERALD, 5));
        // Using letter paper on the owner's box opens the compose screen on the client.
        level().getBlockState(DEV_BOX).useItemOn(paper, level(), player(), InteractionHand.MAIN_HAND, hit(DEV_BOX));
        ComposeMailScreen screen = assertInstanceOf(ComposeMailScreen.class, game.minecraft.screen);
        // After these two clicks the five emeralds from slot 9 are attached, as the checks on the
        // sent letter and the emptied inventory show.
        click(screen, 252, 8, 170);
        click(screen, 252, 8, 144);
        type(screen, 252, 65, 32, "Mogri");
        type(screen, 252, 19, 59, "Kupo!");
        type(screen, 252, 19, 70, "Here are");
        type(screen, 252, 19, 81, "five emeralds");
        type(screen, 252, 19, 92, "for you.");
        // The click at (154, 146) sends the letter.
        click(screen, 252, 154, 146);

        ItemStack letter = mailbox(MOGRI_BOX).getItem(0);
        assertTrue(letter.is(ModItems.RECEIVED_MAIL.get()));
        assertEquals("Dev", ReceivedMailItem.getSender(letter));
        assertEquals(List.of("Kupo!", "Here are", "five emeralds", "for you."), List.of(ReceivedMailItem.getLine1(letter),
                ReceivedMailItem.getLine2(letter), ReceivedMailItem.getLine3(letter), ReceivedMailItem.getLine4(letter)));
        ItemStack attached = ReceivedMailItem.getAttachments(letter, level().registryAccess()).get(0);
        assertTrue(attached.is(Items.EMERALD) && attached.getCount() == 5);
        // Sending used one of the two sheets.
        assertEquals(1, paper.getCount());
        assertEquals(0, count(Items.EMERALD));
        assertSame(player().inventoryMenu, player().containerMenu);
        assertEquals(List.of("Your mail has been sent."), messages(player()));
        assertEquals(List.of("You have new mail!"), messages(mogri));
    }

    @Test
    void sendingIsRefusedWithoutAValidRecipientRoomOrAttachment() {
        bind(player(), DEV_BOX);
        ItemStack paper = new ItemStack(ModItems.LETTER_PAPER.get(), 2);
        player().getInventory().setItem(0, paper);
        level().getBlockState(DEV_BOX).useItemOn(paper, level(), player(), InteractionHand.MAIN_HAND, hit(DEV_BOX));
        // Refused sends leave the compose menu open, which attachAndSend later relies on.
        send(" ");
        send("Nobody");
        send("Mogri");
        bind(mogri, MOGRI_BOX);
        // Filling slots 0 to 2 is enough for the recipient's box to count as full.
        for (int slot = 0; slot < 3; slot++) mailbox(MOGRI_BOX).setItem(slot, mail("Dev", NonNullList.create()));
        send("Mogri");
        // Emptying the box again leaves the attachment as the only reason the following sends can
        // fail.
        mailbox(MOGRI_BOX).clearContent();
        assertEquals(List.of("Enter a recipient.", "No such player.", "The recipient has no mailbox.", "The recipient's mailbox is full."),
                messages(player()));

        attachAndSend(new ItemStack(ModItems.LETTER_PAPER.get()));
        // A data pack adds the echo shard to xiv_flavor:undeliverable; reloading the shipped data restores the tags.
        TagKey<Item> undeliverable = ItemTags.create(ResourceLocation.fromNamespaceAndPath("xiv_flavor", "undeliverable"));
        Map<TagKey<Item>, List<Holder<Item>>> tags = new HashMap<>();
        // bindTags replaces every item tag binding, so the current tags of all items are collected
        // first and the extra entry is added on top; otherwise all other item tags would be lost
        // until the reload.
        BuiltInRegistries.ITEM.holders().forEach(h -> h.tags().forEach(tag -> tags.computeIfAbsent(tag, t -> new ArrayList<>()).add(h)));
        tags.computeIfAbsent(undeliverable, t -> new ArrayList<>()).add(BuiltInRegistries.ITEM.wrapAsHolder(Items.ECHO_SHARD));
        BuiltInRegistries.ITEM.bindTags(tags);
        try {
            attachAndSend(new ItemStack(Items.ECHO_SHARD));
        } finally {
            // Reloading tags from the classpath's server data in finally puts the shipped tags
            // back even if the send throws.
            new TagManager(game.server.registryAccess()).reload(new MultiPackResourceManager(PackType.SERVER_DATA, getClass().getClassLoader()));
        }
        // Listing the vanilla namespace as undeliverable makes even an emerald refused.
        FlavorXivCommonConfig.MOG_MAIL_UNDELIVERABLE_MODIDS.set(List.of("minecraft"));
        try {
            attachAndSend(new ItemStack(Items.EMERALD));
        } finally {
            FlavorXivCommonConfig.MOG_MAIL_UNDELIVERABLE_MODIDS.set(FlavorXivCommonConfig.MOG_MAIL_UNDELIVERABLE_MODIDS.getDefault());
        }
        assertEquals(List.of("One of the attachments cannot be sent.", "One of the attachments cannot be sent.",
                "One of the attachments cannot be sent."), messages(player()));
        assertTrue(mailbox(MOGRI_BOX).isEmpty());
        // Refused sends use no paper, so both sheets remain.
        assertEquals(2, paper.getCount());
        // Key code 256, Escape, closes the compose screen without sending.
        game.minecraft.screen.keyPressed(256, 0, 0);
        // Only the emerald was left in the attachment slot, because each attachAndSend replaced
        // the previous item.
        assertEquals(1, count(Items.EMERALD), "the attachment left when the letter is closed unsent goes back");
    }

    @Test
    void readingAMailShowsItAndHandsOutItsAttachments() {
        // Six slots with emeralds only at index 2, so the tooltip must find an attachment past
        // empty slots.
        NonNullList<ItemStack> attachments = NonNullList.withSize(6, ItemStack.EMPTY);
        attachments.set(2, new ItemStack(Items.EMERALD, 3));
        ItemStack letter = mail("Mogri", attachments);
        player().getInventory().setItem(0, letter);
        assertEquals(List.of("Received Mail", "From: Mogri", "Has attachments"), tooltip(letter));

        ModItems.RECEIVED_MAIL.get().use(level(), player(), InteractionHand.MAIN_HAND);
        ReceivedMailScreen screen = assertInstanceOf(ReceivedMailScreen.class, game.minecraft.screen);
        // The screen's menu holds the very stack in slot 0, so taking attachments changes the held
        // letter itself.
        assertSame(letter, screen.getMenu().getMailStack());
        // With image height 128, the click at (44, 99) hands the three emeralds to the inventory.
        click(screen, 128, 44, 99);
        assertEquals(3, count(Items.EMERALD));
        assertFalse(ReceivedMailItem.hasAnyAttachment(letter, level().registryAccess()));
        assertEquals(List.of("Received Mail", "From: Mogri", "No attachments"), tooltip(letter));
    }

    @Test
    void breakingAMailboxDropsItsMailAndUnbindsIt() {
        bind(player(), DEV_BOX);
        mailbox(DEV_BOX).setItem(1, mail("Mogri", NonNullList.create()));
        // Removing the block runs its removal handling, which here drops the stored letter and
        // clears the owner's binding.
        level().removeBlock(DEV_BOX, false);
        List<ItemEntity> drops = level().getEntitiesOfClass(ItemEntity.class, new AABB(DEV_BOX).inflate(2));
        assertEquals(1, drops.size());
        assertTrue(drops.getFirst().getItem().is(ModItems.RECEIVED_MAIL.get()));
        assertFalse(MogMailboxSavedData.get(level()).hasMailbox(player().getUUID()));
    }

    private static BlockPos place(Level level, BlockPos pos) {
        level.setBlock(pos, ModBlocks.MOG_MAILBOX.get().defaultBlockState(), 3);
        return pos;
    }

    private static void bind(Player player, BlockPos pos) {
        use(player, level(), place(level(), pos), true);
        // removeLast pops the confirmation so the tests' own message checks see only what follows.
        assertEquals("Mailbox bound to you.", player.getReceivedMessages().removeLast().getString());
    }

    private static void use(Player player, Level level, BlockPos pos, boolean sneak) {
        // Sneaking selects binding and not sneaking selects opening; the flag is reset so later
        // actions are plain.
        player.setShiftKeyDown(sneak);
        level.getBlockState(pos).useWithoutItem(level, player, hit(pos));
        player.setShiftKeyDown(false);
    }

    private static BlockHitResult hit(BlockPos pos) {
        return new BlockHitResult(Vec3.atBottomCenterOf(pos), Direction.UP, pos, false);
    }

    private static MogMailboxBlockEntity mailbox(BlockPos pos) {
        // The cast assumes a mailbox was placed at pos first.
        return (MogMailboxBlockEntity) level().getBlockEntity(pos);
    }

    private static ItemStack mail(String sender, NonNullList<ItemStack> attachments) {
        // A letter with empty text lines, where only the sender and the attachments vary.
        return ReceivedMailItem.createMail(ModItems.RECEIVED_MAIL.get(), level().registryAccess(), sender, "", "", "", "", attachments);
    }

    private static void send(String recipient) {
        // Sends from the client with four fixed lines, so only the recipient changes between
        // calls.
        PacketDistributor.sendToServer(new ComposeMailSendPayload(recipient, "a", "b", "c", "d"));
    }

    private static void attachAndSend(ItemStack attachment) {
        ((ComposeMailMenu) player().containerMenu).getAttachmentContainer().setItem(0, attachment);
        send("Mogri");
    }

    private static int count(Item item) {
        // Counts only the main inventory list, not armour or the off hand.
        return player().getInventory().items.stream().filter(stack -> stack.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    private static List<String> tooltip(ItemStack stack) {
        return Screen.getTooltipFromItem(game.minecraft, stack).stream().map(Component::getString).toList();
    }

    // Left-clicks a point of a container screen given relative to its image, as the mouse would.
    private static void click(Screen screen, int imageHeight, int x, int y) {
        // Centres a 176-wide image as container screens do and adds 1: on a 480 by 270 screen with
        // image height 252, (8, 170) becomes x = 152 + 8 + 1 = 161 and y = 9 + 170 + 1 = 180.
        screen.mouseClicked((screen.width - 176) / 2 + x + 1, (screen.height - imageHeight) / 2 + y + 1, 0);
    }

    private static void type(Screen screen, int imageHeight, int x, int y, String text) {
        click(screen, imageHeight, x, y);
        for (char c : text.toCharArray()) {
            // Each character goes in as a key press, with the upper-case character as its key
            // code, and then as a typed character, the pair a real keystroke produces.
            screen.keyPressed(Character.toUpperCase(c), 0, 0);
            screen.charTyped(c, 0);
        }
    }
}
