/*
 * Stores a received letter on an item stack: a sender, four text lines and a set of attachment
 * items, all packed into one compound under the stack's custom data component. createMail builds a
 * new stack, setAttachments rewrites only the attachment part, and the static getters read fields
 * back with empty-string or empty-list defaults. Using the item opens ReceivedMailMenu on the
 * server for the hand holding it, and the tooltip shows the sender and whether anything is
 * attached.
 */
package com.selbetra.flavorxiv.item;

import com.selbetra.flavorxiv.menu.ReceivedMailMenu;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

public class ReceivedMailItem extends Item {
    public static final String TAG_MAIL = "MailData";
    public static final String TAG_SENDER = "Sender";
    public static final String TAG_LINE1 = "Line1";
    public static final String TAG_LINE2 = "Line2";
    public static final String TAG_LINE3 = "Line3";
    public static final String TAG_LINE4 = "Line4";
    public static final String TAG_ATTACHMENTS = "Attachments";

    public ReceivedMailItem(Properties properties) {
        // Stacks are forced to size 1 regardless of the properties passed in, so each letter keeps
        // its own data.
        super(properties.stacksTo(1));
    }

    /**
     * Null text fields are stored as empty strings, so a missing value and a blank one read back
     * the same. Attachments are serialized by slot index with ContainerHelper.
     */
    public static ItemStack createMail(Item item, HolderLookup.Provider registries, String sender, String line1, String line2, String line3, String line4, NonNullList<ItemStack> attachments) {
        ItemStack stack = new ItemStack(item);
        CompoundTag mailTag = new CompoundTag();
        mailTag.putString(TAG_SENDER, sender == null ? "" : sender);
        mailTag.putString(TAG_LINE1, line1 == null ? "" : line1);
        mailTag.putString(TAG_LINE2, line2 == null ? "" : line2);
        mailTag.putString(TAG_LINE3, line3 == null ? "" : line3);
        mailTag.putString(TAG_LINE4, line4 == null ? "" : line4);
        CompoundTag attachmentsTag = new CompoundTag();
        // saveAllItems writes only non-empty stacks, each with its slot index, so gaps between
        // attachments are preserved.
        ContainerHelper.saveAllItems(attachmentsTag, attachments, registries);
        mailTag.put(TAG_ATTACHMENTS, attachmentsTag);
        setMailTag(stack, mailTag);
        return stack;
    }

    public static void setAttachments(ItemStack stack, HolderLookup.Provider registries, NonNullList<ItemStack> attachments) {
        // Works on a copy of the existing mail tag, so sender and lines are kept; the stack
        // changes only when setMailTag writes it back.
        CompoundTag mailTag = getOrCreateMailTag(stack);
        CompoundTag attachmentsTag = new CompoundTag();
        ContainerHelper.saveAllItems(attachmentsTag, attachments, registries);
        mailTag.put(TAG_ATTACHMENTS, attachmentsTag);
        setMailTag(stack, mailTag);
    }

    public static String getSender(ItemStack stack) {
        CompoundTag mailTag = getMailTag(stack);
        return mailTag != null ? mailTag.getString(TAG_SENDER) : "";
    }

    public static String getLine1(ItemStack stack) {
        CompoundTag mailTag = getMailTag(stack);
        return mailTag != null ? mailTag.getString(TAG_LINE1) : "";
    }

    public static String getLine2(ItemStack stack) {
        CompoundTag mailTag = getMailTag(stack);
        return mailTag != null ? mailTag.getString(TAG_LINE2) : "";
    }

    public static String getLine3(ItemStack stack) {
        CompoundTag mailTag = getMailTag(stack);
        return mailTag != null ? mailTag.getString(TAG_LINE3) : "";
    }

    public static String getLine4(ItemStack stack) {
        CompoundTag mailTag = getMailTag(stack);
        return mailTag != null ? mailTag.getString(TAG_LINE4) : "";
    }

    public static NonNullList<ItemStack> getAttachments(ItemStack stack, HolderLookup.Provider registries) {
        // Always returns ATTACHMENT_SLOT_COUNT entries, with EMPTY where nothing was saved;
        // loadAllItems skips saved slots whose index falls outside that size.
        NonNullList<ItemStack> attachments = NonNullList.withSize(ReceivedMailMenu.ATTACHMENT_SLOT_COUNT, ItemStack.EMPTY);
        CompoundTag mailTag = getMailTag(stack);
        if (mailTag != null && mailTag.contains(TAG_ATTACHMENTS, Tag.TAG_COMPOUND)) {
            ContainerHelper.loadAllItems(mailTag.getCompound(TAG_ATTACHMENTS), attachments, registries);
        }
        return attachments;
    }

    /**
     * Decodes the full attachment list on each call, and the tooltip calls it each time it is
     * built.
     */
    public static boolean hasAnyAttachment(ItemStack stack, HolderLookup.Provider registries) {
        NonNullList<ItemStack> attachments = getAttachments(stack, registries);
        for (ItemStack attachment : attachments) {
            if (!attachment.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (level.isClientSide) {
            return InteractionResultHolder.success(stack);
        }
        // 0 = main hand, 1 = off hand; sent to the client so its menu can find the same stack.
        int handIndex = hand == InteractionHand.MAIN_HAND ? 0 : 1;
        MenuProvider provider = new SimpleMenuProvider((containerId, playerInventory, menuPlayer) -> new ReceivedMailMenu(containerId, playerInventory, handIndex), stack.getHoverName());
        ((ServerPlayer) player).openMenu(provider, buf -> buf.writeInt(handIndex));
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        String sender = getSender(stack);
        // Blank senders, including stacks with no mail data, get no sender line; the attachment
        // line is always added.
        if (!sender.isBlank()) {
            tooltipComponents.add(Component.translatable("tooltip.xiv_flavor.received_mail.sender", sender));
        }
        boolean hasAttachment = hasAnyAttachment(stack, context.registries());
        tooltipComponents.add(Component.translatable(hasAttachment ? "tooltip.xiv_flavor.received_mail.has_attachment" : "tooltip.xiv_flavor.received_mail.no_attachment"));
    }

    /**
     * Replaces the stack's whole custom data with a fresh root that holds only the mail compound.
     */
    private static void setMailTag(ItemStack stack, CompoundTag mailTag) {
        CompoundTag root = new CompoundTag();
        root.put(TAG_MAIL, mailTag);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(root));
    }

    private static CompoundTag getOrCreateMailTag(ItemStack stack) {
        CompoundTag existing = getMailTag(stack);
        return existing != null ? existing.copy() : new CompoundTag();
    }

    /**
     * copyTag returns a copy, so the compound handed back can be edited without touching the
     * stack. Returns null when there is no custom data or no mail compound.
     */
    private static CompoundTag getMailTag(ItemStack stack) {
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData == null) {
            return null;
        }
        CompoundTag root = customData.copyTag();
        if (!root.contains(TAG_MAIL, Tag.TAG_COMPOUND)) {
            return null;
        }
        return root.getCompound(TAG_MAIL);
    }
}
