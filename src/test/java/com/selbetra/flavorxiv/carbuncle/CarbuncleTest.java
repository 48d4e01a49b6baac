/*
 * Exercises the carbuncle companion end to end on the shared server: summoning with the soul item,
 * following and sitting, feeding, bolts and bites, guarding, gem gifts, recall, release, death,
 * persistence and refund prompts. Tests work on a stone floor built once around x 5000 to 5020,
 * and a hostile Foe type registered on first use records every hit that lands on it. After each
 * test the owner's bond and every guest's bond are reset, non-player entities in the x 5000 to
 * 5200 box are discarded, guests are logged out and buffs are removed, so one test's pet never
 * leaks into the next. Chat is checked through message keys, and prompt answers are run as the
 * commands behind their click events.
 */
package com.selbetra.flavorxiv.carbuncle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.selbetra.flavorxiv.GameTestBase;
import com.selbetra.flavorxiv.attribute.ModAttributes;
import com.selbetra.flavorxiv.effect.ModEffects;
import com.selbetra.flavorxiv.entity.CarbuncleBoltEntity;
import com.selbetra.flavorxiv.entity.CarbuncleEntity;
import com.selbetra.flavorxiv.item.ModItems;
import com.selbetra.flavorxiv.registry.ModEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs C1-C9: the carbuncle companion, driven as the game drives it, in x 5000..5200. */
class CarbuncleTest extends GameTestBase {
    /**
     * The block-centre x that the owner returns to before every test.
     */
    private static final double X = 5004.5;
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;
    /**
     * Set once; the null check in setup keeps a second foe type out of the registry.
     */
    private static EntityType<Foe> foeType;
    /**
     * Players logged in during one test; cleanup resets their bonds and logs them out.
     */
    private final List<ServerPlayer> guests = new ArrayList<>();

    /** A hostile test mob that remembers every hit it took. */
    static class Foe extends PathfinderMob implements Enemy {
        /**
         * Only hits that actually landed are recorded, in the order they came.
         */
        final List<DamageSource> hits = new ArrayList<>();

        Foe(EntityType<? extends Foe> type, Level level) {
            super(type, level);
        }

        @Override
        public boolean hurt(DamageSource source, float amount) {
            // super.hurt returns false for a hit that is ignored, for example during
            // invulnerability time, so such hits never enter the list.
            boolean hurt = super.hurt(source, amount);
            if (hurt) hits.add(source);
            return hurt;
        }
    }

    @BeforeAll
    static void buildArea() {
        if (foeType == null) {
            // The type goes straight into the built-in registry under a carbuncle_test id, with a
            // player-sized 0.6 by 1.8 box.
            foeType = Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("carbuncle_test", "foe"),
                    EntityType.Builder.of(Foe::new, MobCategory.CREATURE).sized(0.6F, 1.8F).build("foe"));
            // Default mob attributes plus the mod's calamity damage attribute.
            new EntityAttributeCreationEvent().put(foeType, Mob.createMobAttributes().add(ModAttributes.CALAMITY_DAMAGE).build());
        }
        // A 21 by 25 stone floor at y 63, so every spawn at y 64 stands on solid ground.
        for (int x = 5000; x <= 5020; x++) for (int z = -8; z <= 16; z++) level().setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
    }

    @BeforeEach
    void toArea() {
        // Puts the owner back on the area's centre column with yaw 0, facing south.
        player().moveTo(X, 64.0, 0.5, 0.0F, 0.0F);
    }

    @AfterEach
    void cleanUp() {
        // Every bond is replaced by a blank one, so no bond carries over from one test to the
        // next.
        CarbuncleSavedData data = CarbuncleSavedData.get(game.server);
        data.restore(player().getUUID(), new CarbuncleBond());
        guests.forEach(guest -> data.restore(guest.getUUID(), new CarbuncleBond()));
        // The box reaches x 5200, so it also covers pets left behind when a test moves the owner
        // far away.
        level().getEntities(null, new AABB(5000, -100, -200, 5200, 400, 200), e -> !(e instanceof Player)).forEach(Entity::discard);
        guests.forEach(game.server.getPlayerList()::remove);
        player().setShiftKeyDown(false);
        // Clears the buffs that the guard and the gift hand out, so later tests start without
        // them.
        for (Holder<MobEffect> effect : List.of(ModEffects.CARBUNCLES_GIFT, MobEffects.REGENERATION,
                MobEffects.DAMAGE_RESISTANCE, MobEffects.FIRE_RESISTANCE, MobEffects.ABSORPTION)) player().removeEffect(effect);
        player().setAbsorptionAmount(0);
    }

    @Test
    void soulSummonsThePetBesideItsOwnerAndRefusesWhilePresentCoolingOrCramped() {
        ServerPlayer owner = player();
        ItemStack soul = new ItemStack(ModItems.SOUL_OF_THE_SUMMONER.get(), 2);
        owner.setItemInHand(HAND, soul);
        // A stack of two shows that one soul is used per summon.
        assertEquals(InteractionResult.CONSUME, use(owner));
        CarbuncleEntity pet = pet(owner);
        assertNotNull(pet);
        // The pet appears within three blocks of the owner and stands on the floor at y 64.
        assertTrue(pet.distanceToSqr(owner) < 9 && pet.getY() == 64.0);
        assertEquals(1, soul.getCount());
        assertTrue(owner.getCooldowns().isOnCooldown(ModItems.SOUL_OF_THE_SUMMONER.get()));
        assertEquals(List.of("summoned"), keys(owner));

        // Right after a summon the soul is on cooldown, so the use fails without sending any
        // message.
        assertEquals(InteractionResult.FAIL, use(owner));
        assertEquals(List.of(), keys(owner));
        // After 120 ticks the cooldown no longer blocks, so the refusal now comes from the live
        // pet.
        tick(120);
        assertEquals(InteractionResult.FAIL, use(owner));
        assertEquals(List.of("already_present"), keys(owner));
        assertEquals(1, soul.getCount());

        ServerPlayer flier = guest("CarbuncleFlier");
        // A guest in mid-air at y 100 gets no_space, keeps the soul, and gets no pet.
        flier.moveTo(X + 10, 100.0, 0.5, 0.0F, 0.0F);
        flier.setItemInHand(HAND, new ItemStack(ModItems.SOUL_OF_THE_SUMMONER.get()));
        assertEquals(InteractionResult.FAIL, use(flier));
        assertEquals(List.of("no_space"), keys(flier));
        assertEquals(1, flier.getMainHandItem().getCount());
        assertNull(pet(flier));

        ServerPlayer creative = guest("CarbuncleCreative");
        creative.moveTo(X + 6, 64.0, 0.5, 0.0F, 0.0F);
        // instabuild is creative mode: the summon works, but the soul stack is not used up.
        creative.getAbilities().instabuild = true;
        creative.setItemInHand(HAND, new ItemStack(ModItems.SOUL_OF_THE_SUMMONER.get()));
        assertEquals(InteractionResult.CONSUME, use(creative));
        assertNotNull(pet(creative));
        assertTrue(creative.getMainHandItem().is(ModItems.SOUL_OF_THE_SUMMONER.get()));
        assertEquals(1, creative.getMainHandItem().getCount());
    }

    @Test
    void petFollowsSitsOnAnEmptyHandAndHealsFromFood() {
        ServerPlayer owner = player();
        CarbuncleEntity pet = summon(owner);
        owner.moveTo(X + 8, 64.0, 0.5, 0.0F, 0.0F);
        // Forty ticks lets the pet cover the eight blocks; a squared distance of 6.25 means within
        // 2.5 blocks.
        tick(40);
        assertTrue(pet.distanceToSqr(owner) <= 6.25, "follows");

        // Interacting with an empty hand toggles sitting, and each toggle sends its own message.
        assertEquals(InteractionResult.CONSUME, pet.interact(owner, HAND));
        assertTrue(pet.isOrderedToSit());
        Vec3 seat = pet.position();
        owner.moveTo(X, 64.0, 0.5, 0.0F, 0.0F);
        tick(40);
        // A seated pet keeps exactly its position while the owner walks away.
        assertEquals(seat, pet.position());
        assertEquals(InteractionResult.CONSUME, pet.interact(owner, HAND));
        assertFalse(pet.isOrderedToSit());
        assertEquals(List.of("summoned", "sitting", "following"), keys(owner));

        // 10 magic damage brings 20 health down to 10; one honey bun then heals it to 18, and one
        // bun of the two is used.
        pet.hurt(level().damageSources().magic(), 10.0F);
        owner.setItemInHand(HAND, new ItemStack(ModItems.HONEY_BUN.get(), 2));
        assertEquals(InteractionResult.CONSUME, pet.interact(owner, HAND));
        assertEquals(18.0F, pet.getHealth());
        assertEquals(1, owner.getMainHandItem().getCount());
    }

    @Test
    void ownersTargetIsHitByABoltThatSparesTheBystander() {
        ServerPlayer owner = player();
        CarbuncleEntity pet = summon(owner);
        // The target and the bystander stand one block apart, so a bolt that hit both would show
        // up in the bystander's list.
        Foe target = foe(X, 8.5), bystander = foe(X + 1, 8.5);
        owner.attack(target);
        tick(40);
        // The bolt must be the hit's direct entity, and the pet the entity credited with the hit.
        assertTrue(target.hits.stream().anyMatch(hit -> hit.getDirectEntity() instanceof CarbuncleBoltEntity && hit.getEntity() == pet), target.hits.toString());
        assertEquals(List.of(), bystander.hits);
    }

    @Test
    void petBitesWhatHurtItsOwnerForHalfTheOwnersDamage() {
        ServerPlayer owner = player();
        CarbuncleEntity pet = summon(owner);
        Foe foe = foe(X + 1, 2.5);
        owner.hurt(level().damageSources().mobAttack(foe), 2.0F);
        tick(30);
        // Exactly one hit, dealt directly by the pet, leaving the foe 0.5 below its maximum
        // health.
        assertEquals(1, foe.hits.size());
        assertSame(pet, foe.hits.getFirst().getDirectEntity());
        assertEquals(foe.getMaxHealth() - 0.5F, foe.getHealth());
    }

    @Test
    void guardTauntsAndBuffsWhenTheOwnerIsLowThenCoolsDown() {
        ServerPlayer owner = player();
        CarbuncleEntity pet = summon(owner);
        Foe foe = foe(X + 1, 2.5);
        foe.setTarget(owner);
        // 6 health counts as low in this test, and a single tick is enough for the guard to react.
        owner.setHealth(6.0F);
        tick(1);
        // The foe switches its target from the owner to the pet, and both owner and pet gain
        // resistance.
        assertSame(pet, foe.getTarget());
        assertTrue(owner.hasEffect(MobEffects.DAMAGE_RESISTANCE) && pet.hasEffect(MobEffects.DAMAGE_RESISTANCE));
        // The guard's next use is 24000 ticks away, one in-game day.
        assertEquals(level().getGameTime() + 24000, bond(owner).guardReadyTick);
    }

    @Test
    void gemGiftGivesFortuneToTheBlockRollsWhileItLasts() {
        ServerPlayer owner = player();
        CarbuncleEntity pet = summon(owner);
        owner.setItemInHand(HAND, new ItemStack(Items.EMERALD, 2));
        assertEquals(InteractionResult.CONSUME, pet.interact(owner, HAND));
        // The second emerald is refused with gift_cooldown, so only one of the two is used.
        assertEquals(InteractionResult.CONSUME, pet.interact(owner, HAND));
        assertEquals(List.of("summoned", "gift", "gift_cooldown"), keys(owner));
        assertEquals(1, owner.getMainHandItem().getCount());
        assertTrue(owner.hasEffect(ModEffects.CARBUNCLES_GIFT));

        Holder<Enchantment> fortune = game.server.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.FORTUNE);
        ItemStack tool = new ItemStack(ModItems.SOUL_OF_THE_SUMMONER.get());
        // While the gift lasts, the tool being rolled with reports Fortune 25; any other stack
        // reports none, and so does the tool outside a roll.
        assertEquals(25, fortuneWhileRolling(owner, tool, tool, fortune));
        assertEquals(0, fortuneWhileRolling(owner, tool, new ItemStack(Items.EMERALD), fortune));
        assertEquals(0, tool.getEnchantmentLevel(fortune));

        // Backdating the expiry by a millisecond ends the gift; ten ticks give the game time to
        // remove the effect, after which rolls report no Fortune.
        bond(owner).giftExpiresMillis = System.currentTimeMillis() - 1;
        tick(10);
        assertFalse(owner.hasEffect(ModEffects.CARBUNCLES_GIFT));
        assertEquals(0, fortuneWhileRolling(owner, tool, tool, fortune));
    }

    @Test
    void sneakUseRecallsAndALostPetOffersARefundByCommand() throws CommandSyntaxException {
        ServerPlayer owner = player();
        CarbuncleEntity pet = summon(owner);
        // Waits 120 ticks so the soul's cooldown is over before the next step.
        tick(120);
        owner.setShiftKeyDown(true);
        // Interacting while sneaking recalls the pet and puts the soul back in the hand.
        assertEquals(InteractionResult.CONSUME, pet.interact(owner, HAND));
        owner.setShiftKeyDown(false);
        assertTrue(pet.isRemoved());
        assertNull(pet(owner));
        assertTrue(owner.getMainHandItem().is(ModItems.SOUL_OF_THE_SUMMONER.get()));

        tick(120);
        summon(owner);
        // At 96 blocks away the pet counts as lost; within 45 ticks it is sent back and a refund
        // question is asked.
        owner.moveTo(X + 96, 64.0, 0.5, 0.0F, 0.0F);
        tick(45);
        assertNull(pet(owner));
        String yes = click(owner, "yes");
        assertEquals(List.of("summoned", "summoned", "returned", "refund_question"), keys(owner));
        // Running yes refunds one soul once; a second run finds the offer used up and returns 0.
        assertEquals(1, run(owner, yes));
        assertEquals(0, run(owner, yes));
        assertEquals(List.of("claimed", "expired"), keys(owner));
        // Exactly one soul in the whole inventory after the refund.
        assertEquals(1, owner.getInventory().items.stream().filter(stack -> stack.is(ModItems.SOUL_OF_THE_SUMMONER.get())).mapToInt(ItemStack::getCount).sum());
    }

    @Test
    void echoShardAndTheReleaseCommandEndTheBond() throws CommandSyntaxException {
        ServerPlayer owner = player();
        CarbuncleEntity pet = summon(owner);
        owner.setItemInHand(HAND, new ItemStack(Items.ECHO_SHARD, 2));
        assertEquals(InteractionResult.CONSUME, pet.interact(owner, HAND));
        // The first interact only asks the question; the shard is taken when yes is run.
        assertEquals(2, owner.getMainHandItem().getCount());
        assertEquals(1, run(owner, click(owner, "yes")));
        assertEquals(List.of("summoned", "release_question", "released"), keys(owner));
        assertTrue(pet.isRemoved());
        assertEquals(1, owner.getMainHandItem().getCount());
        // Release clears the bond's identity, so the next summon would not bring this pet back.
        assertNull(bond(owner).identity);
    }

    @Test
    void petDiesForGoodButNeverFromItsOwnersHand() {
        ServerPlayer owner = player();
        CarbuncleEntity pet = summon(owner);
        owner.attack(pet);
        // The owner's own attack does no damage, and the pet keeps 20 health.
        assertEquals(20.0F, pet.getHealth());
        // 50 damage from a foe kills the pet, marks the bond dead, and removes the pet.
        pet.hurt(level().damageSources().mobAttack(foe(X + 3, 2.5)), 50.0F);
        assertTrue(bond(owner).dead);
        assertNull(pet(owner));
        assertEquals(List.of("summoned", "died"), keys(owner));
        tick(120);
        // After a death, the next summon brings the pet back at 1 health.
        assertEquals(1.0F, summon(owner).getHealth());
    }

    @Test
    void bondOutlivesLogoutAndRestartAndRefusesDuplicatePets() throws CommandSyntaxException {
        ServerPlayer owner = guest("CarbuncleKeeper");
        CarbuncleEntity pet = summon(owner);
        UUID identity = pet.bondId();
        pet.setCustomName(Component.literal("Ruby"));
        pet.hurt(level().damageSources().magic(), 5.0F);
        CompoundTag saved = pet.saveWithoutId(new CompoundTag());
        // A saved copy of the live pet is refused while the original is loaded.
        assertFalse(level().addFreshEntity(loaded(saved)));

        game.server.getPlayerList().remove(owner);
        // Logging the owner out removes the pet with them.
        assertTrue(pet.isRemoved());
        // Round-trips the saved data through NBT and installs the reloaded copy under its storage
        // name, as a restart would.
        CompoundTag file = CarbuncleSavedData.get(game.server).save(new CompoundTag(), game.server.registryAccess());
        level().getDataStorage().set("xiv_flavor_carbuncles", CarbuncleSavedData.load(file, game.server.registryAccess()));
        // With the owner away and the data reloaded, the stored copy is still refused.
        assertFalse(level().addFreshEntity(loaded(saved)));

        game.server.getPlayerList().placeNewPlayer(owner);
        // Logging back in brings a refund question; answering no cancels it.
        assertEquals(1, run(owner, click(owner, "no")));
        assertEquals(List.of("summoned", "returned", "refund_question", "cancelled"), keys(owner));
        tick(120);
        CarbuncleEntity back = summon(owner);
        assertEquals(identity, back.bondId());
        // The next summon restores the identity, the 15 health left after the 5 damage, and the
        // name.
        assertEquals(15.0F, back.getHealth());
        assertEquals("Ruby", back.getCustomName().getString());
    }

    @Test
    void refusedOrCancelledReleaseKeepsThePetAndVoidsTheToken() throws CommandSyntaxException {
        ServerPlayer owner = player();
        CarbuncleEntity pet = summon(owner);
        owner.setItemInHand(HAND, new ItemStack(Items.ECHO_SHARD));
        pet.interact(owner, HAND);
        // Both answers' commands are read now, while the release question is still the last
        // prompt.
        String yes = click(owner, "yes"), no = click(owner, "no");
        owner.setItemInHand(HAND, ItemStack.EMPTY);
        // yes with no shard in hand fails with need_shard.
        assertEquals(0, run(owner, yes));
        owner.setItemInHand(HAND, new ItemStack(Items.ECHO_SHARD));
        owner.moveTo(X + 10, 64.0, 0.5, 0.0F, 0.0F);
        // yes from ten blocks away fails with release_too_far.
        assertEquals(0, run(owner, yes));
        // no cancels the question, so the final yes finds the question expired.
        assertEquals(1, run(owner, no));
        owner.moveTo(X, 64.0, 0.5, 0.0F, 0.0F);
        assertEquals(0, run(owner, yes));
        assertEquals(List.of("summoned", "release_question", "need_shard", "release_too_far", "cancelled", "expired"), keys(owner));
        assertSame(pet, pet(owner));
        // The same pet stays, and the one shard is still in hand.
        assertEquals(1, owner.getMainHandItem().getCount());
    }

    @Test
    void theVoidAndAnotherDimensionRecallThePetWithARefund() {
        ServerPlayer owner = player();
        CarbuncleEntity pet = summon(owner);
        // y -80 is below the overworld's floor, and the pet is gone within one tick.
        pet.moveTo(X, -80.0, 2.5, 0.0F, 0.0F);
        tick(1);
        assertTrue(pet.isRemoved());
        tick(120);
        summon(owner);
        // Changing dimension also sends the pet back with a refund question, and the bond is not
        // marked dead.
        owner.teleportTo(game.server.getLevel(Level.NETHER), X, 64.0, 0.5, 0.0F, 0.0F);
        assertNull(pet(owner));
        assertFalse(bond(owner).dead);
        assertEquals(List.of("summoned", "returned", "refund_question", "summoned", "returned", "refund_question"), keys(owner));
    }

    @Test
    void petLeavesAPeacefulMobAloneUntilItTargetsTheOwner() {
        ServerPlayer owner = player();
        summon(owner);
        // A MOG_MAILMAN serves as the peaceful target here.
        Mob mailman = ModEntities.MOG_MAILMAN.get().create(level());
        mailman.moveTo(X + 1, 64.0, 2.5, 0.0F, 0.0F);
        level().addFreshEntity(mailman);
        owner.attack(mailman);
        tick(30);
        // Only the owner's own hit landed: 1 health lost, with no attack from the pet.
        assertEquals(mailman.getMaxHealth() - 1.0F, mailman.getHealth());
        mailman.setTarget(owner);
        tick(30);
        // Once the mob targets the owner the pet joins in, and the mob loses 0.5 more.
        assertEquals(mailman.getMaxHealth() - 1.5F, mailman.getHealth());
    }

    private ServerPlayer guest(String name) {
        // The UUID is derived from the name, so the same name always logs in as the same player.
        ServerPlayer guest = game.login(name, UUID.nameUUIDFromBytes(name.getBytes()));
        guest.moveTo(X, 64.0, 0.5, 0.0F, 0.0F);
        guests.add(guest);
        return guest;
    }

    private static InteractionResult use(ServerPlayer player) {
        // Calls the item's use directly and returns only the interaction result.
        return ModItems.SOUL_OF_THE_SUMMONER.get().use(player.level(), player, HAND).getResult();
    }

    private static CarbuncleEntity summon(ServerPlayer owner) {
        owner.setItemInHand(HAND, new ItemStack(ModItems.SOUL_OF_THE_SUMMONER.get()));
        // The summon must succeed; the hand is emptied afterwards so that later interacts count as
        // empty-handed.
        assertEquals(InteractionResult.CONSUME, use(owner));
        owner.setItemInHand(HAND, ItemStack.EMPTY);
        return pet(owner);
    }

    private static CarbuncleEntity pet(ServerPlayer owner) {
        // Null when the owner has no active pet, as the absent-pet checks rely on.
        return CarbuncleCompanions.activePet(game.server, owner.getUUID());
    }

    private static CarbuncleBond bond(ServerPlayer owner) {
        // The live bond object; tests read its fields and set some of them directly.
        return CarbuncleSavedData.get(game.server).find(owner.getUUID());
    }

    private static Foe foe(double x, double z) {
        Foe foe = foeType.create(level());
        foe.moveTo(x, 64.0, z, 0.0F, 0.0F);
        level().addFreshEntity(foe);
        return foe;
    }

    private static CarbuncleEntity loaded(CompoundTag saved) {
        // A fresh carbuncle with the saved NBT loaded into it, ready to be added to the level.
        CarbuncleEntity copy = ModEntities.CARBUNCLE.get().create(level());
        copy.load(saved);
        return copy;
    }

    /** The Fortune level of a stack looked up while a block drop is rolled with the given tool. */
    private static int fortuneWhileRolling(ServerPlayer breaker, ItemStack tool, ItemStack looked, Holder<Enchantment> fortune) {
        // A block loot context for breaking stone with the tool, with the breaker as this entity.
        LootContext context = new LootContext(new LootParams.Builder(level()).withParameter(LootContextParams.BLOCK_STATE, Blocks.STONE.defaultBlockState())
                .withParameter(LootContextParams.ORIGIN, breaker.position()).withParameter(LootContextParams.TOOL, tool)
                .withParameter(LootContextParams.THIS_ENTITY, breaker).create(LootContextParamSets.BLOCK), level().getRandom());
        // enter makes this context the current one and returns the previous one, which the finally
        // block puts back even if the lookup throws.
        LootContext previous = CarbuncleFortune.enter(context);
        try {
            return looked.getEnchantmentLevel(fortune);
        } finally {
            CarbuncleFortune.restore(previous);
        }
    }

    private static int run(ServerPlayer player, String command) throws CommandSyntaxException {
        // Click commands start with a slash, which is dropped before the command goes to the
        // dispatcher.
        return game.commands.execute(command.substring(1), new CommandSourceStack(player, player.serverLevel(), player));
    }

    /** The command behind the [answer] of the last prompt the player got. */
    private static String click(ServerPlayer player, String answer) {
        // Scans every received message, so the last matching answer wins.
        String command = null;
        for (Component message : player.getReceivedMessages()) for (Component part : message.getSiblings()) {
            ClickEvent click = part.getStyle().getClickEvent();
            // Matches on the answer word at the end of the click command.
            if (click != null && click.getValue().endsWith(" " + answer)) command = click.getValue();
        }
        assertNotNull(command);
        return command;
    }

    /** The carbuncle message keys the player got since the last call. */
    private static List<String> keys(ServerPlayer player) {
        // Translatable messages give their key without the carbuncle prefix, and any other message
        // gives its plain text.
        List<String> keys = player.getReceivedMessages().stream().map(message -> message.getContents() instanceof TranslatableContents text
                ? text.getKey().replace("message.xiv_flavor.carbuncle.", "") : message.getString()).toList();
        // Clearing the list means each call sees only messages that came after the previous call.
        player.getReceivedMessages().clear();
        return keys;
    }
}
