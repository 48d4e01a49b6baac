/*
 * Binds a player to a mini aetheryte block in the overworld and later teleports them back onto it,
 * or lists their recorded mailbox and return point. Right-clicking the block stores its position
 * in the player's persistent data. A plain use starts a 40-tick bow-style hold, and
 * finishUsingItem then re-checks everything and teleports. A sneaking use prints the locations
 * instead. The return point, return cooldown end and query cooldown end all live under one
 * compound in the player's persistent data, and every server-side outcome also adds a short
 * vanilla item cooldown to throttle repeated clicks.
 */
package com.selbetra.flavorxiv.item;

import com.selbetra.flavorxiv.block.ModBlocks;
import com.selbetra.flavorxiv.config.FlavorXivCommonConfig;
import com.selbetra.flavorxiv.mogmail.MogMailboxSavedData;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class PortableStoneItem extends Item {
    /**
     * Name of the compound in the player's persistent data that holds every key below; the setters
     * create it on first write and the getters treat its absence as no data.
     */
    private static final String TAG_PORTABLE_STONE = "XivPortableStone";
    private static final String TAG_RETURN_POINT = "ReturnPoint";
    private static final String TAG_RETURN_X = "X";
    private static final String TAG_RETURN_Y = "Y";
    private static final String TAG_RETURN_Z = "Z";
    /**
     * Both cooldown ends are absolute game-time tick values, not durations; a missing key reads as
     * 0, which never counts as cooling down.
     */
    private static final String TAG_RETURN_COOLDOWN_END = "ReturnCooldownEnd";
    private static final String TAG_QUERY_COOLDOWN_END = "QueryCooldownEnd";
    /**
     * Ticks the use button must be held before finishUsingItem runs the teleport.
     */
    private static final int USE_DURATION = 40;
    /**
     * Short vanilla item cooldown applied after each server-side outcome, success or refusal, so
     * messages and sounds cannot be spammed.
     */
    private static final int ITEM_COOLDOWN_TICKS = 40;
    /**
     * Length of the location-list cooldown in game ticks; the return cooldown length comes from
     * the common config instead.
     */
    private static final int QUERY_COOLDOWN_TICKS = 300;
    private static final Component ONLY_OVERWORLD_BIND = Component.translatable("message.xiv_flavor.portable_stone.only_overworld_bind");
    private static final Component BOUND_SUCCESS = Component.translatable("message.xiv_flavor.portable_stone.bound");
    private static final Component NO_RETURN_POINT = Component.translatable("message.xiv_flavor.portable_stone.no_point");
    private static final Component RETURN_COOLING_DOWN = Component.translatable("message.xiv_flavor.portable_stone.cooling_down");
    private static final Component QUERY_COOLING_DOWN = Component.translatable("message.xiv_flavor.portable_stone.query_cooling_down");
    private static final Component RETURN_TARGET_UNSAFE = Component.translatable("message.xiv_flavor.portable_stone.unsafe");
    private static final Component OVERWORLD_UNAVAILABLE = Component.translatable("message.xiv_flavor.portable_stone.overworld_unavailable");
    private static final Component TELEPORTED = Component.translatable("message.xiv_flavor.portable_stone.teleported");

    public PortableStoneItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        // Without a player there is no one to bind, so the click falls through to normal block
        // handling.
        if (player == null) {
            return InteractionResult.PASS;
        }

        BlockState state = level.getBlockState(context.getClickedPos());
        if (!state.is(ModBlocks.MINI_AETHERYTE.get())) {
            return InteractionResult.PASS;
        }

        // The client only confirms the interaction; binding happens on the server.
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }

        if (player instanceof ServerPlayer serverPlayer && level instanceof ServerLevel serverLevel) {
            // Only overworld positions are stored, which matches finishUsingItem, since it
            // teleports into the overworld level.
            if (!serverLevel.dimension().equals(Level.OVERWORLD)) {
                serverPlayer.displayClientMessage(ONLY_OVERWORLD_BIND, true);
                serverPlayer.getCooldowns().addCooldown(this, ITEM_COOLDOWN_TICKS);
                return InteractionResult.CONSUME;
            }
            // Overwrites any earlier return point; the stored position is the aetheryte block
            // itself, not the spot the player will stand on.
            setReturnPoint(serverPlayer, context.getClickedPos());
            serverLevel.playSound(
                    null,
                    context.getClickedPos(),
                    SoundEvents.EXPERIENCE_ORB_PICKUP,
                    SoundSource.PLAYERS,
                    0.8F,
                    1.2F
            );
            serverPlayer.displayClientMessage(BOUND_SUCCESS, true);
            serverPlayer.getCooldowns().addCooldown(this, ITEM_COOLDOWN_TICKS);
            return InteractionResult.CONSUME;
        }

        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // The vanilla item cooldown blocks both the query path and the return path.
        if (player.getCooldowns().isOnCooldown(this)) {
            return InteractionResultHolder.fail(stack);
        }

        // Sneaking use lists locations instead of starting a return.
        if (player.isShiftKeyDown()) {
            if (level.isClientSide) {
                return InteractionResultHolder.success(stack);
            }
            if (player instanceof ServerPlayer serverPlayer) {
                // The query cooldown is separate from the item cooldown, and a refused query still
                // gets the short 40-tick lock.
                if (isQueryCoolingDown(serverPlayer, level)) {
                    serverPlayer.displayClientMessage(QUERY_COOLING_DOWN, true);
                    serverPlayer.getCooldowns().addCooldown(this, ITEM_COOLDOWN_TICKS);
                    return InteractionResultHolder.consume(stack);
                }
                sendRecordedLocations(serverPlayer);
                if (level instanceof ServerLevel serverLevel) {
                    serverLevel.playSound(null, player.blockPosition(), SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 1.0F, 1.0F);
                }
                // Example: querying at game time 1000 stores 1300, so isQueryCoolingDown refuses
                // queries until game time reaches 1300.
                setQueryCooldownEnd(serverPlayer, level.getGameTime() + QUERY_COOLDOWN_TICKS);
                serverPlayer.getCooldowns().addCooldown(this, ITEM_COOLDOWN_TICKS);
            }
            return InteractionResultHolder.consume(stack);
        }

        if (level.isClientSide) {
            return InteractionResultHolder.consume(stack);
        }

        if (player instanceof ServerPlayer serverPlayer) {
            // These checks run before the hold starts so the player is told at once;
            // finishUsingItem repeats them because the state can change during the 40-tick hold.
            if (!hasReturnPoint(serverPlayer)) {
                serverPlayer.displayClientMessage(NO_RETURN_POINT, true);
                serverPlayer.getCooldowns().addCooldown(this, ITEM_COOLDOWN_TICKS);
                return InteractionResultHolder.consume(stack);
            }
            if (isReturnCoolingDown(serverPlayer, level)) {
                serverPlayer.displayClientMessage(RETURN_COOLING_DOWN, true);
                serverPlayer.getCooldowns().addCooldown(this, ITEM_COOLDOWN_TICKS);
                return InteractionResultHolder.consume(stack);
            }

            // Starting use makes the game call finishUsingItem once getUseDuration ticks have
            // passed with the button held.
            player.startUsingItem(hand);
            return InteractionResultHolder.consume(stack);
        }

        return InteractionResultHolder.consume(stack);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        // The bow animation shows the player charging during the hold.
        return UseAnim.BOW;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return USE_DURATION;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
        if (level.isClientSide) {
            return stack;
        }

        if (livingEntity instanceof ServerPlayer serverPlayer) {
            if (!hasReturnPoint(serverPlayer)) {
                serverPlayer.displayClientMessage(NO_RETURN_POINT, true);
                serverPlayer.getCooldowns().addCooldown(this, ITEM_COOLDOWN_TICKS);
                return stack;
            }
            if (isReturnCoolingDown(serverPlayer, level)) {
                serverPlayer.displayClientMessage(RETURN_COOLING_DOWN, true);
                serverPlayer.getCooldowns().addCooldown(this, ITEM_COOLDOWN_TICKS);
                return stack;
            }
            MinecraftServer server = serverPlayer.server;

            // The overworld level is looked up no matter which level the player is in, so a return
            // also works from other dimensions.
            ServerLevel overworld = server.getLevel(Level.OVERWORLD);
            if (overworld == null) {
                serverPlayer.displayClientMessage(OVERWORLD_UNAVAILABLE, true);
                serverPlayer.getCooldowns().addCooldown(this, ITEM_COOLDOWN_TICKS);
                return stack;
            }

            BlockPos recordedPos = getReturnPoint(serverPlayer);
            if (recordedPos == null) {
                serverPlayer.displayClientMessage(NO_RETURN_POINT, true);
                serverPlayer.getCooldowns().addCooldown(this, ITEM_COOLDOWN_TICKS);
                return stack;
            }
            // The recorded point is the aetheryte block itself; the player lands on top of it.
            BlockPos targetFeet = recordedPos.above();
            // Example: an aetheryte at (10, 64, -5) gives feet at (10, 65, -5); the aetheryte must
            // still have collision and the two blocks above it must be free.
            if (!isSafeTeleportTarget(overworld, targetFeet)) {
                serverPlayer.displayClientMessage(RETURN_TARGET_UNSAFE, true);
                serverPlayer.getCooldowns().addCooldown(this, ITEM_COOLDOWN_TICKS);
                return stack;
            }
            // Centres the player on the block at floor height, so feet (10, 65, -5) become (10.5,
            // 65.0, -4.5); yaw and pitch are kept.
            Vec3 targetPos = Vec3.atBottomCenterOf(targetFeet);
            serverPlayer.teleportTo(overworld, targetPos.x, targetPos.y, targetPos.z, serverPlayer.getYRot(), serverPlayer.getXRot());
            overworld.playSound(null, targetFeet, SoundEvents.CHORUS_FRUIT_TELEPORT, SoundSource.PLAYERS, 1.0F, 1.0F);
            // The cooldown end is stamped in overworld game time and only after a successful
            // teleport, so refused returns cost only the short item cooldown.
            setReturnCooldownEnd(serverPlayer, overworld.getGameTime() + FlavorXivCommonConfig.portableStoneReturnCooldownTicks());
            serverPlayer.getCooldowns().addCooldown(this, ITEM_COOLDOWN_TICKS);
            serverPlayer.displayClientMessage(TELEPORTED, true);
        }

        return stack;
    }

    /**
     * Needs the block below to have a non-empty collision shape to stand on, and the feet and head
     * blocks to have empty shapes. Because collision shapes are tested rather than air,
     * non-colliding blocks count as free space.
     */
    private static boolean isSafeTeleportTarget(ServerLevel level, BlockPos targetFeet) {
        BlockPos supportPos = targetFeet.below();
        BlockPos targetHead = targetFeet.above();
        BlockState supportState = level.getBlockState(supportPos);
        BlockState feetState = level.getBlockState(targetFeet);
        BlockState headState = level.getBlockState(targetHead);

        if (supportState.getCollisionShape(level, supportPos).isEmpty()) {
            return false;
        }
        if (!feetState.getCollisionShape(level, targetFeet).isEmpty()) {
            return false;
        }
        return headState.getCollisionShape(level, targetHead).isEmpty();
    }

    /**
     * Sends a header and then exactly two lines, mailbox first and return point second. Each line
     * is either a formatted position or a missing line with a gray reason.
     */
    private static void sendRecordedLocations(ServerPlayer player) {
        MinecraftServer server = player.server;
        ServerLevel overworld = server.getLevel(Level.OVERWORLD);

        player.sendSystemMessage(
                Component.translatable("message.xiv_flavor.portable_stone.locations_header")
                        .withStyle(ChatFormatting.AQUA)
        );
        // Without an overworld the mailbox store cannot be read, so both lines are sent as missing
        // and the return point is not consulted.
        if (overworld == null) {
            player.sendSystemMessage(
                    Component.translatable(
                            "message.xiv_flavor.portable_stone.line_missing",
                            Component.translatable("message.xiv_flavor.portable_stone.mailbox_label").withStyle(ChatFormatting.WHITE),
                            Component.translatable("message.xiv_flavor.portable_stone.not_bound").withStyle(ChatFormatting.GRAY)
                    )
            );
            player.sendSystemMessage(
                    Component.translatable(
                            "message.xiv_flavor.portable_stone.line_missing",
                            Component.translatable("message.xiv_flavor.portable_stone.return_label").withStyle(ChatFormatting.WHITE),
                            Component.translatable("message.xiv_flavor.portable_stone.not_recorded").withStyle(ChatFormatting.GRAY)
                    )
            );
            return;
        }

        // The mailbox position comes from overworld saved data keyed by player UUID, unlike the
        // return point, which is kept on the player.
        Optional<BlockPos> mailboxPos = MogMailboxSavedData.get(overworld).getMailboxPos(player.getUUID());
        if (mailboxPos.isPresent()) {
            player.sendSystemMessage(
                    formatRecordedLine("message.xiv_flavor.portable_stone.mailbox_label", mailboxPos.get())
            );
        } else {
            player.sendSystemMessage(
                    Component.translatable(
                            "message.xiv_flavor.portable_stone.line_missing",
                            Component.translatable("message.xiv_flavor.portable_stone.mailbox_label").withStyle(ChatFormatting.WHITE),
                            Component.translatable("message.xiv_flavor.portable_stone.not_bound").withStyle(ChatFormatting.GRAY)
                    )
            );
        }

        BlockPos returnPos = getReturnPoint(player);
        if (returnPos != null) {
            player.sendSystemMessage(
                    formatRecordedLine("message.xiv_flavor.portable_stone.return_label", returnPos)
            );
        } else {
            player.sendSystemMessage(
                    Component.translatable(
                            "message.xiv_flavor.portable_stone.line_missing",
                            Component.translatable("message.xiv_flavor.portable_stone.return_label").withStyle(ChatFormatting.WHITE),
                            Component.translatable("message.xiv_flavor.portable_stone.not_recorded").withStyle(ChatFormatting.GRAY)
                    )
            );
        }
    }

    /**
     * Wraps a white label and a gray location (overworld name plus integer x, y, z) into the
     * line_format translation.
     */
    private static Component formatRecordedLine(String labelKey, BlockPos pos) {
        Component label = Component.translatable(labelKey).withStyle(ChatFormatting.WHITE);
        Component location = Component.translatable(
                "message.xiv_flavor.portable_stone.location_value",
                Component.translatable("message.xiv_flavor.portable_stone.overworld").withStyle(ChatFormatting.GRAY),
                Component.literal(Integer.toString(pos.getX())).withStyle(ChatFormatting.GRAY),
                Component.literal(Integer.toString(pos.getY())).withStyle(ChatFormatting.GRAY),
                Component.literal(Integer.toString(pos.getZ())).withStyle(ChatFormatting.GRAY)
        );
        return Component.translatable("message.xiv_flavor.portable_stone.line_format", label, location);
    }

    private static boolean hasReturnPoint(ServerPlayer player) {
        CompoundTag root = getPortableStoneTag(player);
        // Only checks that the key exists; the coordinates themselves are read by getReturnPoint.
        return root != null && root.contains(TAG_RETURN_POINT);
    }

    @Nullable
    private static BlockPos getReturnPoint(ServerPlayer player) {
        CompoundTag root = getPortableStoneTag(player);
        if (root == null || !root.contains(TAG_RETURN_POINT)) {
            return null;
        }

        CompoundTag point = root.getCompound(TAG_RETURN_POINT);
        // A coordinate key that is missing reads as 0, since getInt defaults to 0.
        return new BlockPos(point.getInt(TAG_RETURN_X), point.getInt(TAG_RETURN_Y), point.getInt(TAG_RETURN_Z));
    }

    private static void setReturnPoint(ServerPlayer player, BlockPos pos) {
        CompoundTag persistent = player.getPersistentData();
        // Reuses the existing compound so the cooldown keys stored beside the return point
        // survive; the put below re-attaches it in case it was newly created.
        CompoundTag root = persistent.contains(TAG_PORTABLE_STONE) ? persistent.getCompound(TAG_PORTABLE_STONE) : new CompoundTag();
        CompoundTag point = new CompoundTag();
        point.putInt(TAG_RETURN_X, pos.getX());
        point.putInt(TAG_RETURN_Y, pos.getY());
        point.putInt(TAG_RETURN_Z, pos.getZ());
        root.put(TAG_RETURN_POINT, point);
        persistent.put(TAG_PORTABLE_STONE, root);
    }

    private static boolean isReturnCoolingDown(ServerPlayer player, Level level) {
        // True while the current game time is strictly below the stored end; at exactly the end
        // tick a return is allowed again.
        return getReturnCooldownEnd(player) > level.getGameTime();
    }

    private static long getReturnCooldownEnd(ServerPlayer player) {
        CompoundTag root = getPortableStoneTag(player);
        if (root == null) {
            // No stone data yet is reported as end 0, so the cooldown check is false.
            return 0L;
        }
        return root.getLong(TAG_RETURN_COOLDOWN_END);
    }

    private static void setReturnCooldownEnd(ServerPlayer player, long gameTime) {
        CompoundTag persistent = player.getPersistentData();
        // Same read-modify-write as setReturnPoint, so the return point and the query cooldown are
        // kept.
        CompoundTag root = persistent.contains(TAG_PORTABLE_STONE) ? persistent.getCompound(TAG_PORTABLE_STONE) : new CompoundTag();
        root.putLong(TAG_RETURN_COOLDOWN_END, gameTime);
        persistent.put(TAG_PORTABLE_STONE, root);
    }

    private static boolean isQueryCoolingDown(ServerPlayer player, Level level) {
        return getQueryCooldownEnd(player) > level.getGameTime();
    }

    private static long getQueryCooldownEnd(ServerPlayer player) {
        CompoundTag root = getPortableStoneTag(player);
        if (root == null) {
            return 0L;
        }
        return root.getLong(TAG_QUERY_COOLDOWN_END);
    }

    private static void setQueryCooldownEnd(ServerPlayer player, long gameTime) {
        CompoundTag persistent = player.getPersistentData();
        CompoundTag root = persistent.contains(TAG_PORTABLE_STONE) ? persistent.getCompound(TAG_PORTABLE_STONE) : new CompoundTag();
        root.putLong(TAG_QUERY_COOLDOWN_END, gameTime);
        persistent.put(TAG_PORTABLE_STONE, root);
    }

    /**
     * Returns null instead of an empty compound so callers can tell "no data" apart; reading never
     * creates the tag.
     */
    @Nullable
    private static CompoundTag getPortableStoneTag(ServerPlayer player) {
        CompoundTag persistent = player.getPersistentData();
        if (!persistent.contains(TAG_PORTABLE_STONE)) {
            return null;
        }
        return persistent.getCompound(TAG_PORTABLE_STONE);
    }
}
