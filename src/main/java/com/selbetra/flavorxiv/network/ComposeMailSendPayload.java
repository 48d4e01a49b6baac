/*
 * Carries a composed letter (recipient name and four text lines, encoded in that order as UTF-8
 * strings) and delivers it on the server. handle checks in a fixed order: open ComposeMailMenu,
 * non-blank name, known profile, bound mailbox, loaded chunk, intact mailbox owned by the
 * recipient, a free slot, deliverable attachments, and letter paper in the main hand. Only when
 * all pass does it put a received-mail item into the mailbox, clear the menu's attachments, spend
 * the paper and notify both players. A failed check changes nothing except removing stale
 * bindings.
 */
package com.selbetra.flavorxiv.network;

import com.selbetra.flavorxiv.block.ModBlocks;
import com.selbetra.flavorxiv.blockentity.MogMailboxBlockEntity;
import com.selbetra.flavorxiv.config.FlavorXivCommonConfig;
import com.selbetra.flavorxiv.item.ModItems;
import com.selbetra.flavorxiv.item.ReceivedMailItem;
import com.selbetra.flavorxiv.menu.ComposeMailMenu;
import com.selbetra.flavorxiv.mogmail.MogMailboxSavedData;
import com.mojang.authlib.GameProfile;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ComposeMailSendPayload(String recipient, String line1, String line2, String line3, String line4) implements CustomPacketPayload {
    public static final Type<ComposeMailSendPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("xiv_flavor", "compose_mail_send")
    );

    public static final StreamCodec<ByteBuf, ComposeMailSendPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, ComposeMailSendPayload::recipient,
            ByteBufCodecs.STRING_UTF8, ComposeMailSendPayload::line1,
            ByteBufCodecs.STRING_UTF8, ComposeMailSendPayload::line2,
            ByteBufCodecs.STRING_UTF8, ComposeMailSendPayload::line3,
            ByteBufCodecs.STRING_UTF8, ComposeMailSendPayload::line4,
            ComposeMailSendPayload::new
    );

    @Override
    public Type<ComposeMailSendPayload> type() {
        return TYPE;
    }

    /**
     * enqueueWork defers the body to the main thread, so world, menu and inventory are touched in
     * step with the game loop.
     */
    public static void handle(ComposeMailSendPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }

            // Sending needs the compose menu still open, because the attachments are read from it.
            if (!(player.containerMenu instanceof ComposeMailMenu composeMailMenu)) {
                return;
            }

            // Surrounding spaces are trimmed, so "  abc " looks up "abc"; a blank name stops here.
            String recipientName = payload.recipient() == null ? "" : payload.recipient().trim();
            if (recipientName.isEmpty()) {
                player.displayClientMessage(Component.translatable("message.xiv_flavor.compose_mail.recipient_empty"), true);
                return;
            }

            // The server's profile cache resolves the name to a UUID, so the recipient need not be
            // online; names it does not hold are rejected.
            Optional<GameProfile> targetProfileOptional = player.server.getProfileCache().get(recipientName);
            if (targetProfileOptional.isEmpty()) {
                player.displayClientMessage(Component.translatable("message.xiv_flavor.compose_mail.recipient_not_found"), true);
                return;
            }
            GameProfile targetProfile = targetProfileOptional.get();
            UUID targetUuid = targetProfile.getId();

            MogMailboxSavedData mailboxData = MogMailboxSavedData.get(player.server.overworld());
            Optional<BlockPos> mailboxPosOptional = mailboxData.getMailboxPos(targetUuid);
            if (mailboxPosOptional.isEmpty()) {
                player.displayClientMessage(Component.translatable("message.xiv_flavor.compose_mail.recipient_no_mailbox"), true);
                return;
            }

            BlockPos mailboxPos = mailboxPosOptional.get();
            Level overworld = player.server.overworld();
            // An unloaded chunk is reported but the binding is kept, since the block cannot be
            // checked until it loads.
            if (!overworld.isLoaded(mailboxPos)) {
                player.displayClientMessage(Component.translatable("message.xiv_flavor.compose_mail.recipient_mailbox_unavailable"), true);
                return;
            }

            // Stale binding: the mailbox block is gone
            if (!overworld.getBlockState(mailboxPos).is(ModBlocks.MOG_MAILBOX.get())) {
                mailboxData.removeMailbox(targetUuid);
                player.displayClientMessage(Component.translatable("message.xiv_flavor.compose_mail.recipient_no_mailbox"), true);
                return;
            }

            if (!(overworld.getBlockEntity(mailboxPos) instanceof MogMailboxBlockEntity mailboxBlockEntity)) {
                mailboxData.removeMailbox(targetUuid);
                player.displayClientMessage(Component.translatable("message.xiv_flavor.compose_mail.recipient_no_mailbox"), true);
                return;
            }

            // A mailbox now owned by someone else makes the binding stale, so it is dropped as
            // well.
            if (!targetUuid.equals(mailboxBlockEntity.getOwnerUuid())) {
                mailboxData.removeMailbox(targetUuid);
                player.displayClientMessage(Component.translatable("message.xiv_flavor.compose_mail.recipient_no_mailbox"), true);
                return;
            }

            // Takes the first empty slot: with slots 0 and 1 filled and slot 2 empty it picks 2,
            // and if none is empty it stays -1 and the mailbox counts as full.
            int emptySlot = -1;
            for (int slot = 0; slot < mailboxBlockEntity.getContainerSize(); slot++) {
                if (mailboxBlockEntity.getItem(slot).isEmpty()) {
                    emptySlot = slot;
                    break;
                }
            }
            if (emptySlot < 0) {
                player.displayClientMessage(Component.translatable("message.xiv_flavor.compose_mail.recipient_mailbox_full"), true);
                return;
            }

            // Attachments are checked before anything is consumed, so a rejected letter leaves the
            // paper and items in place.
            if (hasUndeliverableAttachment(composeMailMenu)) {
                player.displayClientMessage(Component.translatable("message.xiv_flavor.compose_mail.invalid_attachment"), true);
                return;
            }

            // If letter paper is no longer in the main hand, it returns without any message.
            ItemStack held = player.getMainHandItem();
            if (!held.is(ModItems.LETTER_PAPER.get())) {
                return;
            }

            // The copy is taken before the slots are cleared, so the items end up only in the mail
            // instead of in both places.
            NonNullList<ItemStack> attachments = copyAttachments(composeMailMenu);
            ItemStack receivedMail = ReceivedMailItem.createMail(
                    ModItems.RECEIVED_MAIL.get(),
                    player.registryAccess(),
                    player.getName().getString(),
                    payload.line1(),
                    payload.line2(),
                    payload.line3(),
                    payload.line4(),
                    attachments
            );

            mailboxBlockEntity.setItem(emptySlot, receivedMail);
            clearAttachments(composeMailMenu);

            // Players with instabuild, as in creative, keep their paper.
            if (!player.getAbilities().instabuild) {
                held.shrink(1);
            }

            player.closeContainer();
            // With a null player the sound goes to everyone nearby, the sender included.
            player.level().playSound(
                    null,
                    player.getX(),
                    player.getY(),
                    player.getZ(),
                    SoundEvents.BOOK_PAGE_TURN,
                    SoundSource.PLAYERS,
                    0.9F,
                    1.0F
            );

            // Only an online recipient gets the chime and the green chat message; the mail itself
            // sits in the mailbox either way.
            ServerPlayer onlineTargetPlayer = player.server.getPlayerList().getPlayer(targetUuid);
            if (onlineTargetPlayer != null) {
                onlineTargetPlayer.level().playSound(
                        null,
                        onlineTargetPlayer.getX(),
                        onlineTargetPlayer.getY(),
                        onlineTargetPlayer.getZ(),
                        SoundEvents.EXPERIENCE_ORB_PICKUP,
                        SoundSource.PLAYERS,
                        0.8F,
                        1.15F
                );
                onlineTargetPlayer.displayClientMessage(
                        Component.translatable("message.xiv_flavor.compose_mail.sent_success_recipient").withStyle(ChatFormatting.GREEN),
                        false
                );
            }
            // The confirmation goes to chat (false), while the earlier errors used the action bar
            // (true).
            player.displayClientMessage(Component.translatable("message.xiv_flavor.compose_mail.sent_success_sender"), false);
        });
    }

    /**
     * Builds a fresh list of ATTACHMENT_SLOT_COUNT stacks, copying each non-empty slot so later
     * edits to the menu container do not reach the mail; empty slots stay ItemStack.EMPTY.
     */
    private static NonNullList<ItemStack> copyAttachments(ComposeMailMenu menu) {
        NonNullList<ItemStack> attachments = NonNullList.withSize(ComposeMailMenu.ATTACHMENT_SLOT_COUNT, ItemStack.EMPTY);
        for (int slot = 0; slot < ComposeMailMenu.ATTACHMENT_SLOT_COUNT; slot++) {
            ItemStack stack = menu.getAttachmentContainer().getItem(slot);
            attachments.set(slot, stack.isEmpty() ? ItemStack.EMPTY : stack.copy());
        }
        return attachments;
    }

    /**
     * setChanged is called once, after every slot is emptied, to flag the container as modified.
     */
    private static void clearAttachments(ComposeMailMenu menu) {
        for (int slot = 0; slot < ComposeMailMenu.ATTACHMENT_SLOT_COUNT; slot++) {
            menu.getAttachmentContainer().setItem(slot, ItemStack.EMPTY);
        }
        menu.getAttachmentContainer().setChanged();
    }

    /**
     * Returns true on the first blocked stack, so one bad attachment rejects the whole letter.
     */
    private static boolean hasUndeliverableAttachment(ComposeMailMenu menu) {
        for (int slot = 0; slot < ComposeMailMenu.ATTACHMENT_SLOT_COUNT; slot++) {
            ItemStack stack = menu.getAttachmentContainer().getItem(slot);
            if (isUndeliverable(stack)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Blocks letter paper, received mail and mailbox items, then any item in the
     * xiv_flavor:undeliverable tag, then any item whose mod namespace is in the config list.
     */
    private static boolean isUndeliverable(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        if (stack.is(ModItems.LETTER_PAPER.get())) {
            return true;
        }
        if (stack.is(ModItems.RECEIVED_MAIL.get())) {
            return true;
        }
        if (stack.is(ModItems.MOG_MAILBOX.get())) {
            return true;
        }
        if (stack.is(ItemTags.create(ResourceLocation.fromNamespaceAndPath("xiv_flavor", "undeliverable")))) {
            return true;
        }
        return isBlockedByModId(stack);
    }

    /**
     * Compares the item's registry namespace with each configured id by exact match: with
     * "somemod" listed, "somemod:gem" is blocked but "somemod_extra:gem" is not. A null key
     * passes.
     */
    private static boolean isBlockedByModId(ItemStack stack) {
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (itemId == null) {
            return false;
        }
        String namespace = itemId.getNamespace();
        List<? extends String> blockedModIds = FlavorXivCommonConfig.mogMailUndeliverableModIds();
        for (String blockedModId : blockedModIds) {
            if (namespace.equals(blockedModId)) {
                return true;
            }
        }
        return false;
    }
}
