/*
 * Tests the mod's horses through player interaction, ridden flight and the stamina HUD, in the
 * shared world that HostTest boots. Interaction tests put a stack in the player's hand with offer,
 * then check the result, the horse's state, the stack count and the recorded sounds. Flight tests
 * either tick server and client with a held or released jump input, or call stepFlight directly so
 * each stamina change can be summed from FLAP, HELD and REGEN. HUD tests draw the GUI into a
 * recorder and read back the jump-bar sprites. Where a later interaction in the same test would
 * see sneak input or an open menu, the test resets them itself; HostTest's after-each cleanup
 * handles the rest.
 */
package com.soldelio.jrhequines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldelio.jrhequines.entity.AbstractFantasyHorse;
import com.soldelio.jrhequines.registry.ModEntities;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.inventory.HorseInventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class HandlingFlightTest extends HostTest {
    /**
     * Input fields run forward, backward, left, right, jump, shift, sprint, so JUMP sets only jump
     * and SNEAK only shift.
     */
    private static final Input JUMP = new Input(false, false, false, false, true, false, false);
    private static final Input SNEAK = new Input(false, false, false, false, false, true, false);
    /**
     * FLAP is charged once per wing flap, HELD on each tick jump is held, and REGEN on each still
     * tick on the ground; the flight asserts build expected totals from these.
     */
    private static final float FLAP = 0.0075000003F, HELD = 0.00041666665F, REGEN = 0.0009090909F;

    /**
     * Matches recorded sounds by resource location, so it finds any play of that event in the
     * overworld since the recorder was last cleared.
     */
    private static boolean played(SoundEvent s) {
        return overworld.soundsPlayed.stream().anyMatch(x -> x.sound().equals(s.location()));
    }

    /**
     * The caller's own stack object goes into the hand, so its count afterward shows whether the
     * interaction consumed it.
     */
    private static InteractionResult offer(AbstractHorse horse, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return player.interactOn(horse, InteractionHand.MAIN_HAND);
    }

    @Test
    void job5_feedingAngerInventoryAndArmourRules() {
        // Both types run the same sequence at separate positions; the end of the loop drops the
        // menu and clears sounds so the second pass's angry-sound check cannot be satisfied by the
        // first.
        for (EntityType<? extends AbstractHorse> type : List.of(ModEntities.UNICORN, ModEntities.ELEVATED_MULE)) {
            AbstractHorse wild = spawn(overworld, type, 3, 3);
            ItemStack stick = new ItemStack(Items.STICK);
            // A wild horse offered a stick returns SUCCESS, rears and plays the angry sound, but
            // keeps no stick and takes no rider.
            assertEquals(InteractionResult.SUCCESS, offer(wild, stick));
            assertTrue(wild.isStanding());
            assertTrue(played(SoundEvents.HORSE_ANGRY));
            assertEquals(1, stick.getCount());
            assertFalse(wild.isVehicle());
            // Each food comes as a stack of two; exactly one is eaten and temper must rise above
            // its value before the offer.
            for (var food : List.of(Items.WHEAT, Items.GOLDEN_CARROT)) {
                ItemStack stack = new ItemStack(food, 2);
                int temper = wild.getTemper();
                assertEquals(InteractionResult.SUCCESS, offer(wild, stack));
                assertEquals(1, stack.getCount());
                assertTrue(wild.getTemper() > temper);
            }
            // Armour: an untamed horse is angered and keeps nothing; a tamed baby refuses it too.
            ItemStack armour = new ItemStack(Items.IRON_HORSE_ARMOR);
            offer(wild, armour);
            assertTrue(wild.getItemBySlot(EquipmentSlot.BODY).isEmpty());
            AbstractHorse baby = tamed(overworld, type, 6, 6);
            baby.setBaby(true);
            offer(baby, armour);
            assertTrue(baby.getItemBySlot(EquipmentSlot.BODY).isEmpty());
            // Neither the baby nor the wild horse reports the body slot as equippable for this
            // armour, and the armour count stays at 1 across both offers.
            assertFalse(baby.isEquippableInSlot(armour, EquipmentSlot.BODY) || wild.isEquippableInSlot(armour, EquipmentSlot.BODY));
            assertEquals(1, armour.getCount());

            AbstractHorse tame = tamed(overworld, type, 9, 9);
            // Sneak is set only around the empty-hand use and cleared right after, so later offers
            // are not treated as sneak-uses; the use must open the horse inventory without
            // mounting.
            player.setLastClientInput(SNEAK);
            offer(tame, ItemStack.EMPTY);
            player.setLastClientInput(Input.EMPTY);
            assertTrue(player.containerMenu instanceof HorseInventoryMenu);
            assertFalse(tame.isVehicle());
            player.containerMenu = null;
            overworld.soundsPlayed.clear();
        }
    }

    @Test
    void handlingBranches() {
        // Sneak-use on a tamed adult opens the inventory before any feeding.
        AbstractHorse tame = tamed(overworld, ModEntities.PEGASUS, 3, 3);
        // Health 5 makes any healing visible; with sneak held both the health and the wheat count
        // must stay unchanged.
        tame.setHealth(5);
        ItemStack wheat = new ItemStack(Items.WHEAT, 2);
        player.setLastClientInput(SNEAK);
        offer(tame, wheat);
        player.setLastClientInput(Input.EMPTY);
        assertEquals(2, wheat.getCount());
        assertEquals(5, tame.getHealth());
        // The opened menu is dropped so the next offer starts with no container open.
        player.containerMenu = null;
        // A tamed adult is not angered by a stranger item: it is mounted instead.
        offer(tame, new ItemStack(Items.STICK));
        assertFalse(tame.isStanding());
        assertTrue(tame.hasPassenger(player));
        player.stopRiding();
        // Wheat heals a hurt tamed horse; a golden carrot puts a tamed adult in love.
        offer(tame, wheat);
        // Wheat heals by 2 here, from 5 to 7.
        assertEquals(7, tame.getHealth());
        offer(tame, new ItemStack(Items.GOLDEN_CARROT));
        assertTrue(tame.isInLove());
    }

    @Test
    void job6_horseArmourFitsTheSixButNotADonkey() {
        // The six mod types and the vanilla horse each equip iron armour and take it out of the
        // hand; each is discarded because all spawn at 3, 3.
        for (EntityType<? extends AbstractHorse> type : List.of(ModEntities.UNICORN, ModEntities.PEGASUS,
                ModEntities.NIGHTMARE, ModEntities.ALICORN, ModEntities.ELEVATED_MULE, ModEntities.DONKICORNASUS,
                EntityTypes.HORSE)) {
            AbstractHorse horse = tamed(overworld, type, 3, 3);
            assertEquals(InteractionResult.SUCCESS, offer(horse, new ItemStack(Items.IRON_HORSE_ARMOR)));
            assertTrue(horse.getItemBySlot(EquipmentSlot.BODY).is(Items.IRON_HORSE_ARMOR), type.toString());
            assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).isEmpty());
            horse.discard();
        }
        // A tamed donkey leaves the body slot empty and the armour stack keeps its one item.
        AbstractHorse donkey = tamed(overworld, EntityTypes.DONKEY, 3, 3);
        ItemStack armour = new ItemStack(Items.IRON_HORSE_ARMOR);
        offer(donkey, armour);
        assertTrue(donkey.getItemBySlot(EquipmentSlot.BODY).isEmpty());
        assertEquals(1, armour.getCount());
    }

    @Test
    void job7_riddenFlightDrainsStaminaGlidesLocksAndRests() {
        // Spawned at the player's position, saddled and mounted by the player.
        AbstractFantasyHorse horse = ridden(overworld, ModEntities.PEGASUS, player);
        double ground = horse.getY();
        // Held jump: it takes off and climbs; the take-off flap, each 12-tick flap and the hold cost stamina.
        player.setLastClientInput(JUMP);
        // Over 25 held ticks the take-off flap falls on tick 1 and later flaps on ticks 13 and 25,
        // giving 3 × FLAP plus 25 × HELD.
        tick(25);
        assertTrue(horse.isFlying() && horse.isFlapArmed());
        assertTrue(horse.getY() > ground + 3);
        assertEquals(1 - 3 * FLAP - 25 * HELD, horse.getStamina(), 1e-5);
        // More held ticks keep it climbing, so the glide and the later fall start high.
        tick(35);
        // Let go: glide, no drain, sinking.
        player.setLastClientInput(Input.EMPTY);
        float s = horse.getStamina();
        double y = horse.getY();
        tick(30);
        assertFalse(horse.isFlapArmed());
        assertTrue(horse.isFlying());
        assertEquals(s, horse.getStamina());
        assertTrue(horse.getY() < y);
        // Out of stamina, flight locks; the lock and stamina are saved.
        horse.setStamina(0.004F);
        player.setLastClientInput(JUMP);
        tick(1);
        // Saved into a ValueOutput and loaded into a new pegasus created with the LOAD reason; the
        // lock and zero stamina must survive the round trip.
        ValueOutput out = new ValueOutput();
        horse.saveWithoutId(out);
        AbstractFantasyHorse fresh = ModEntities.PEGASUS.create(overworld, EntitySpawnReason.LOAD);
        fresh.load(out.toInput());
        assertTrue(fresh.isStaminaLocked());
        assertEquals(0, fresh.getStamina());
        // It comes down unhurt from well above the safe fall distance, and breathes.
        assertTrue(horse.getY() > ground + 15);
        float health = horse.getHealth();
        // Bounded at 400 ticks so a horse that never lands fails the asserts instead of hanging;
        // one more tick after touching ground lets the landing be processed before the checks.
        for (int i = 0; i < 400 && !horse.onGround(); i++) tick(1);
        tick(1);
        assertFalse(horse.isFlying());
        assertEquals(health, horse.getHealth());
        assertTrue(played(SoundEvents.HORSE_BREATHE));
        assertTrue(overworld.particlesSent.stream().anyMatch(p -> p.type() == ParticleTypes.CLOUD));
    }

    @Test
    void stepFlightTransitions() {
        // Not ridden; stepFlight is driven by hand, with the first argument acting as on-ground,
        // the second as jump held and the third as a rising tick count.
        AbstractFantasyHorse h = spawn(overworld, ModEntities.PEGASUS, 3, 3);
        // Resting regains stamina only while still.
        h.setStamina(0.5F);
        // On the ground, still and without jump, one step adds exactly one REGEN.
        h.stepFlight(true, false, 1);
        assertEquals(0.5F + REGEN, h.getStamina(), 1e-7);
        // With horizontal motion the same grounded step adds nothing and does not start flight.
        h.setDeltaMovement(0.1, 0, 0);
        h.stepFlight(true, false, 2);
        assertEquals(0.5F + REGEN, h.getStamina(), 1e-7);
        assertFalse(h.isFlying());
        // Take-off: the press costs a flap at once, holding drains each tick and flaps every 12.
        h.setStamina(1);
        // The take-off step charges one FLAP and one HELD together.
        h.stepFlight(true, true, 3);
        assertTrue(h.isFlying() && h.isFlapArmed());
        assertEquals(1 - FLAP - HELD, h.getStamina(), 1e-6);
        // Steps 4 to 14 are 11 held ticks without a flap, 12 HELD in total; step 15 is 12 ticks
        // after take-off and adds the second FLAP.
        for (int i = 0; i < 11; i++) h.stepFlight(false, true, 4 + i);
        assertEquals(1 - FLAP - 12 * HELD, h.getStamina(), 1e-6);
        h.stepFlight(false, true, 15);
        assertEquals(1 - 2 * FLAP - 13 * HELD, h.getStamina(), 1e-6);
        // Glide: free, wings still, still flying; a new press in the air flaps at once.
        float s = h.getStamina();
        for (int i = 0; i < 3; i++) h.stepFlight(false, false, 16 + i);
        assertEquals(s, h.getStamina());
        assertTrue(h.isFlying());
        assertFalse(h.isFlapArmed());
        // After three free glide steps, a new press flaps at once: one FLAP plus one HELD.
        h.stepFlight(false, true, 20);
        assertEquals(s - FLAP - HELD, h.getStamina(), 1e-6);
        // Lock at 0: wings stop, held jump no longer flaps, stamina put back in the air does not unlock.
        h.setStamina(0.0003F);
        h.stepFlight(false, true, 21);
        assertEquals(0, h.getStamina());
        assertTrue(h.isStaminaLocked() && h.isFlying());
        assertFalse(h.isFlapArmed());
        // Stamina restored in the air neither unlocks nor flaps, and none of the 0.5 is spent.
        h.setStamina(0.5F);
        h.stepFlight(false, true, 22);
        assertTrue(h.isStaminaLocked());
        assertFalse(h.isFlapArmed());
        assertEquals(0.5F, h.getStamina());
        // Landing ends flight; on the ground it unlocks once rested to 0.35.
        h.setDeltaMovement(Vec3.ZERO);
        h.setStamina(0.349F);
        h.stepFlight(true, true, 23);
        assertFalse(h.isFlying());
        assertTrue(h.isStaminaLocked());
        h.stepFlight(true, true, 24);
        assertFalse(h.isStaminaLocked());
        // Landing without jump while flapping clears the latch too.
        h.stepFlight(true, true, 25);
        assertTrue(h.isFlying() && h.isFlapArmed());
        h.stepFlight(true, false, 26);
        assertFalse(h.isFlying() || h.isFlapArmed());
    }

    @Test
    void riddenInputWhileFlying() {
        AbstractFantasyHorse h = ridden(overworld, ModEntities.PEGASUS, player);
        // k scales the flying input; with the base flying speed of 0.1395 it is about 0.544.
        double k = 3.9 * (float) h.getAttributeValue(Attributes.FLYING_SPEED);
        double sin = Math.sin(Math.toRadians(30)), cos = Math.cos(Math.toRadians(30));
        // Pitch 30 gives sin = 0.5 and cos ≈ 0.866 in the expected vectors.
        player.setXRot(30);
        player.setLastClientInput(new Input(true, false, true, false, false, false, false));
        // Forward plus left on the ground gives half-speed strafe 0.5, no vertical and forward 1.
        near(new Vec3(0.5, 0, 1), h.debugRiddenInput(player));
        h.stepFlight(false, true, 1);
        // Once flying with jump held: strafe k, lift k(0.55 − 0.5) = 0.05k, forward k·cos.
        near(new Vec3(k, k * (0.55 - sin), k * cos), h.debugRiddenInput(player));
        h.stepFlight(false, false, 2);
        player.setLastClientInput(new Input(false, true, false, true, false, false, false));
        // Backward plus right while gliding: strafe −k, forward halved and reversed, vertical
        // k(0.25 − 0.22) = 0.03k.
        near(new Vec3(-k, k * (0.5 * sin - 0.22), -0.5 * k * cos), h.debugRiddenInput(player));
        player.setLastClientInput(Input.EMPTY);
        // With no input in flight only the sink of −0.22k remains.
        near(new Vec3(0, -0.22 * k, 0), h.debugRiddenInput(player));
    }

    /**
     * Compares each component within 1e-5.
     */
    private static void near(Vec3 want, Vec3 got) {
        assertEquals(want.x(), got.x(), 1e-5);
        assertEquals(want.y(), got.y(), 1e-5);
        assertEquals(want.z(), got.z(), 1e-5);
    }

    @Test
    void jumpBarLaunchesFliersAndFliersFallUnhurt() {
        for (EntityType<? extends AbstractFantasyHorse> type : List.of(ModEntities.PEGASUS, ModEntities.ALICORN,
                ModEntities.DONKICORNASUS)) {
            AbstractFantasyHorse h = ridden(overworld, type, player);
            // One tick settles the mount before the ground height is read.
            tick(1);
            double ground = h.getY(), jump = h.getAttributeValue(Attributes.JUMP_STRENGTH);
            player.rideJump(10);
            tick(1);
            // Fliers always jump at full charge, and the press holds jump for 12 ticks.
            double horn = type == ModEntities.PEGASUS ? 1 : 1.4;
            // One tick after rideJump(10) the height gain equals jump strength for the pegasus and
            // 1.4 times it for the other two.
            assertEquals(jump * horn, h.getY() - ground, 1e-6, type.toString());
            assertTrue(h.isFlying());
            tick(12);
            assertTrue(h.isFlying());
            // Once the 12 held ticks from the press run out, the flap latch and mounted jump are
            // both clear, yet the horse is still flying.
            assertFalse(h.isFlapArmed() || h.mountedJumpActive());
            player.setLastClientInput(JUMP);
            tick(1);
            assertTrue(h.isFlying());
            player.setLastClientInput(Input.EMPTY);
            player.stopRiding();
            if (type != ModEntities.PEGASUS) { // the pegasus's fall is job 7's
                // Dropped from 30 blocks with no rider: unhurt.
                h.setPos(h.getX(), ground + 30, h.getZ());
                h.setHealth(20);
                tick(1);
                for (int i = 0; i < 200 && !h.onGround(); i++) tick(1);
                assertTrue(h.getHealth() >= 20, type.toString());
            }
            h.discard();
        }
    }

    @Test
    void job8_staminaBarDrawnWhileRidingAFlier() {
        AbstractFantasyHorse horse = ridden(overworld, ModEntities.PEGASUS, player);
        horse.setStamina(0.5F);
        // The background always spans 182; progress width is stamina × 182 truncated, so 0.5 gives
        // 91.
        assertEquals(List.of("hud/jump_bar_background 122 183 182 5 182", "hud/jump_bar_progress 122 183 91 5 182"), bars());
        horse.setStamina(0.2F);
        // At 0.2 the second entry switches to the cooldown sprite, with width 36 from 36.4.
        assertEquals("hud/jump_bar_cooldown 122 183 36 5 182", bars().get(1));
        player.stopRiding();
        // Nothing is drawn without a rider, or when riding a unicorn, which has no flying speed.
        assertEquals(List.of(), bars());
        ridden(overworld, ModEntities.UNICORN, player);
        assertEquals(List.of(), bars());
    }

    @Test
    void staminaBarEdges() {
        AbstractFantasyHorse horse = ridden(overworld, ModEntities.PEGASUS, player);
        horse.setStamina(0.25F);
        // 0.25 × 182 = 45.5 truncates to 45.
        assertEquals("hud/jump_bar_progress 122 183 45 5 182", bars().get(1));
        horse.setStamina(0.004F);
        // 0.004 × 182 = 0.728 truncates to 0, so the progress sprite is left out and only the
        // background remains.
        assertEquals(List.of("hud/jump_bar_background 122 183 182 5 182"), bars());
    }

    private static List<String> bars() {
        // Draws the whole GUI into a recorder and keeps only jump-bar sprites, formatted as path,
        // x, y, width, height and texture width.
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        mc.drawGui(g);
        return g.entries().stream().filter(e -> e.id() != null && e.id().getPath().startsWith("hud/jump_bar"))
                .map(e -> e.id().getPath() + " " + e.x() + " " + e.y() + " " + e.width() + " " + e.height() + " " + e.textureWidth()).toList();
    }
}
