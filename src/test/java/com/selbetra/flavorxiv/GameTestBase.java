package com.selbetra.flavorxiv;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.loading.StandInLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Boots the mod once through the stand-in loader, as the start command does, and hands each test
 * the running game with the player back at spawn, empty-handed and unhurt.
 */
public abstract class GameTestBase {
    protected static StandInLoader game;

    @BeforeAll
    static void bootGame() {
        game = StandInLoader.boot();
    }

    @BeforeEach
    void resetPlayer() {
        ServerPlayer player = player();
        if (player.isPassenger()) player.stopRiding();
        if (player.level() != level()) player.teleportTo(level(), 0.5, 64.0, 0.5, 0.0F, 0.0F);
        player.moveTo(0.5, 64.0, 0.5, 0.0F, 0.0F);
        player.setDeltaMovement(0.0, 0.0, 0.0);
        player.getInventory().clearContent();
        player.setHealth(player.getMaxHealth());
        player.getReceivedMessages().clear();
        player.closeContainer();
    }

    protected static ServerLevel level() {
        return game.server.overworld();
    }

    protected static ServerPlayer player() {
        return game.player;
    }

    protected static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) game.tick();
    }

    /** The text of every message the player got since the last call. */
    protected static List<String> messages(Player player) {
        List<String> texts = player.getReceivedMessages().stream().map(Component::getString).toList();
        player.getReceivedMessages().clear();
        return texts;
    }
}
