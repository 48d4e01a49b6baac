/*
 * Checks in one test that the mod's client side is wired up inside the shared game from
 * GameTestBase: every entity and block entity type gets a renderer, the geo items yield renderers,
 * each menu type opens its own screen, the key mapping and render types are ready, and the player
 * animation layers switch on with the held item. screenFor writes the extra data a menu opening
 * carries and returns whatever screen the client then shows.
 */
package com.selbetra.flavorxiv.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbetra.flavorxiv.GameTestBase;
import com.selbetra.flavorxiv.block.ModBlocks;
import com.selbetra.flavorxiv.client.screen.AlchemyFurnaceScreen;
import com.selbetra.flavorxiv.client.screen.ComposeMailScreen;
import com.selbetra.flavorxiv.client.screen.MogMailboxScreen;
import com.selbetra.flavorxiv.client.screen.ReceivedMailScreen;
import com.selbetra.flavorxiv.item.ModItems;
import com.selbetra.flavorxiv.registry.ModBlockEntities;
import com.selbetra.flavorxiv.registry.ModEntities;
import com.selbetra.flavorxiv.registry.ModMenuTypes;
import com.zigythebird.playeranim.api.PlayerAnimationFactory;
import com.zigythebird.playeranimcore.animation.layered.IAnimation;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.renderer.GeoItemRenderer;

class ClientLoadingTest extends GameTestBase {
    @Test
    void renderersScreensKeyShadersAndPoseLayersAreRegistered() {
        // A fresh entity of each type is created in the test level only to look up its renderer;
        // the type's id is the failure message.
        ModEntities.ENTITY_TYPES.getEntries().forEach(type ->
                assertNotNull(game.minecraft.getEntityRenderDispatcher().getRenderer(type.get().create(level())), type.getId().toString()));
        // The map is built from a default context, and assertInstanceOf also fails when a type has
        // no entry, since it rejects null.
        var blockRenderers = BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context());
        ModBlockEntities.BLOCK_ENTITY_TYPES.getEntries().forEach(type ->
                assertInstanceOf(BlockEntityRenderer.class, blockRenderers.get((BlockEntityType<?>) type.get()), type.getId().toString()));
        List<GeoItemRenderer<?>> itemRenderers = new ArrayList<>();
        // The count of nine holds only if the consumer receives one provider for each of nine
        // GeoItem entries among the registered items.
        ModItems.ITEMS.getEntries().forEach(item -> {
            if (item.get() instanceof GeoItem geo) geo.createGeoRenderer(provider -> itemRenderers.add(provider.getGeoItemRenderer()));
        });
        assertEquals(9, itemRenderers.size());
        itemRenderers.forEach(Assertions::assertNotNull);

        // Flag 3 updates neighbours and sends the change to clients; the two positions are later
        // written into the menu buffers.
        BlockPos furnace = new BlockPos(2000, 64, 0), mailbox = new BlockPos(2002, 64, 0);
        level().setBlock(furnace, ModBlocks.ALCHEMY_FURNACE.get().defaultBlockState(), 3);
        level().setBlock(mailbox, ModBlocks.MOG_MAILBOX.get().defaultBlockState(), 3);
        // The received mail item is held in the main hand before its menu opens below, and before
        // the layer checks start.
        player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.RECEIVED_MAIL.get()));
        assertInstanceOf(AlchemyFurnaceScreen.class, screenFor(ModMenuTypes.ALCHEMY_FURNACE.get(), buf -> buf.writeBlockPos(furnace)));
        assertInstanceOf(MogMailboxScreen.class, screenFor(ModMenuTypes.MOG_MAILBOX.get(), buf -> buf.writeBlockPos(mailbox)));
        // The compose menu takes no extra data, so its buffer stays empty.
        assertInstanceOf(ComposeMailScreen.class, screenFor(ModMenuTypes.COMPOSE_MAIL.get(), buf -> { }));
        assertInstanceOf(ReceivedMailScreen.class, screenFor(ModMenuTypes.RECEIVED_MAIL.get(), buf -> buf.writeInt(0)));
        // Closing here leaves the client with no container open after the screen checks.
        game.minecraft.player.clientSideCloseContainer();

        // Contained in the options' key mappings means the client registered it.
        assertTrue(Arrays.asList(game.minecraft.options.keyMappings).contains(CosmoBoardKeyMappings.COSMO_BOARD_DESCEND));
        assertTrue(NightseekerRenderTypes.ready());

        // The Poison Sting carry and combo layers and the Nightseeker layer; only the carry layer runs for a held, idle sting.
        List<IAnimation> layers = PlayerAnimationFactory.ANIMATION_DATA_FACTORY.createAnimations(game.minecraft.player);
        // Layer order matters, because the isActive lists below are read by index: carry, combo,
        // then Nightseeker.
        assertEquals(List.of(PoisonStingAnimationLayer.class, PoisonStingAnimationLayer.class, NightseekerAnimationLayer.class),
                layers.stream().map(Object::getClass).toList());
        // With received mail in hand, no layer is active.
        assertEquals(List.of(false, false, false), layers.stream().map(IAnimation::isActive).toList());
        player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.POISON_STING.get()));
        assertEquals(List.of(true, false, false), layers.stream().map(IAnimation::isActive).toList());
        player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.NIGHTSEEKER.get()));
        assertEquals(List.of(false, false, true), layers.stream().map(IAnimation::isActive).toList());
    }

    /**
     * The buffer is a fresh Unpooled heap buffer bound to the server's registry access; container
     * id 1 and an empty title are used. Returning game.minecraft.screen means that if create shows
     * nothing, the previous screen or null comes back and the caller's instanceof assertion fails.
     */
    private static Object screenFor(MenuType<?> type, Consumer<RegistryFriendlyByteBuf> extraData) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), game.server.registryAccess());
        extraData.accept(buf);
        MenuScreens.create(type, game.minecraft, 1, Component.empty(), buf);
        return game.minecraft.screen;
    }
}
