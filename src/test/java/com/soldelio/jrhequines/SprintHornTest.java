/*
 * Checks how the client's physical sprint key reaches the server (SprintKeyState) and what the
 * unicorn family does with it: a sprint charge that winds up and rams, a higher jump, healing,
 * goring goals and retaliation, and monsters refusing to target some tamed kinds. `serverThinks`
 * writes the server's record directly, so the tests can see whether the client sent a new report
 * or kept quiet. The after-each hook releases both keys used, closes any screen, restores the
 * left-control sprint binding and reconnects the client to the shared player, then ticks so the
 * next test starts from a released report.
 */
package com.soldelio.jrhequines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.soldelio.jrhequines.entity.SprintKeyState;
import com.soldelio.jrhequines.entity.UnicornAbilities;
import com.soldelio.jrhequines.registry.ModEntities;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Input;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SprintHornTest extends HostTest {
    private static final int CTRL = InputConstants.KEY_LCONTROL;
    /**
     * Identifier of the movement speed modifier that the charge adds; its absence shows the charge
     * has ended.
     */
    private static final Identifier CHARGE = Identifier.fromNamespaceAndPath("jrhequines", "charge_speed");

    @AfterEach
    void keysUp() {
        InputConstants.release(CTRL);
        // Code 82 is the alternate sprint binding one test uses.
        InputConstants.release(82);
        mc.setScreen(null);
        mc.options.keySprint.setKey(new InputConstants.Key(InputConstants.Type.KEYBOARD, CTRL));
        // A test may connect the client to another player; the shared one is restored here.
        if (mc.player != player) mc.connect(player);
        mc.tick();
    }

    private static boolean held(ServerPlayer p) { return SprintKeyState.sprintHeld(p); }

    /** Overwrites the server's record, so a later resend from the client would show. */
    private static void serverThinks(ServerPlayer p, boolean held) {
        // Goes through the registered serverbound handler, as a packet from the client would.
        NetworkRegistry.handleServerbound(p, new SprintKeyState.Payload(held));
    }

    @Test
    void job9_clientReportsThePhysicalSprintKeyOnChange() {
        ServerPlayer p = server.login(overworld, 3, 3);
        // The last Input flag is sprint, so vanilla input alone reports the key held.
        p.setLastClientInput(new Input(false, false, false, false, false, false, true));
        assertTrue(held(p)); // vanilla sprint before any report
        mc.connect(p);
        ridden(overworld, ModEntities.UNICORN, p);
        mc.tick();
        assertFalse(held(p)); // the fresh connection reports released; the report wins
        InputConstants.press(CTRL);
        mc.tick();
        assertTrue(held(p));
        // Two client ticks with the key unchanged send nothing, so the false written here stays.
        serverThinks(p, false);
        mc.tick();
        mc.tick();
        assertFalse(held(p)); // unchanged key: nothing sent
        // The server is told true, but the client's released report overwrites it.
        serverThinks(p, true);
        InputConstants.release(CTRL);
        mc.tick();
        assertFalse(held(p));
        InputConstants.press(CTRL);
        mc.setScreen(new Screen(Component.literal("chat")) {});
        mc.tick();
        assertFalse(held(p)); // an open screen reports released
        mc.setScreen(null);
        mc.tick();
        assertTrue(held(p));
        InputConstants.release(CTRL);
        mc.tick();
        server.logout(p);
        assertTrue(held(p)); // report forgotten: vanilla input again
    }

    @Test
    void sprintReportReadsOnlyTheBoundKeyboardKey() {
        InputConstants.press(CTRL);
        // The sprint key is rebound to code 82, so left control being down no longer counts.
        mc.options.keySprint.setKey(new InputConstants.Key(InputConstants.Type.KEYBOARD, 82));
        mc.tick();
        assertFalse(held(player));
        InputConstants.press(82);
        mc.tick();
        assertTrue(held(player));
        for (InputConstants.Type t : List.of(InputConstants.Type.MOUSE, InputConstants.Type.SCANCODE)) {
            mc.options.keySprint.setKey(new InputConstants.Key(t, 82));
            mc.tick();
            assertFalse(held(player), t.toString()); // no mouse button is down; scancodes never count
            mc.options.keySprint.setKey(new InputConstants.Key(InputConstants.Type.KEYBOARD, 82));
            mc.tick();
        }
    }

    /**
     * How many times a sound with this identifier was played in the level.
     */
    private static int sounds(ServerLevel level, Identifier id) {
        return (int) level.soundsPlayed.stream().filter(s -> s.sound().equals(id)).count();
    }

    private static List<Integer> dust() {
        return overworld.particlesSent.stream().filter(p -> p.type() instanceof DustParticleOptions).map(p -> p.count()).toList();
    }

    @Test
    void job10_sprintChargeWindsUpThenRamsAZombie() {
        var u = ridden(overworld, ModEntities.UNICORN, player);
        AttributeInstance speed = u.getAttribute(Attributes.MOVEMENT_SPEED);
        Identifier hum = UnicornAbilities.hum().sound().location();
        InputConstants.press(CTRL);
        mc.tick();
        // After 40 charged ticks the speed is 1.25 times the base, the dust counts rise from 1 to
        // 6 without dropping, and the hum has played once.
        tick(40);
        assertEquals(speed.getBaseValue() * 1.25, speed.getValue(), 1e-9);
        List<Integer> dust = dust();
        assertEquals(1, dust.get(0));
        assertEquals(6, dust.get(dust.size() - 1));
        assertEquals(dust.stream().sorted().toList(), dust);
        assertEquals(1, sounds(overworld, hum));

        // A zombie 1.2 blocks away along x, close enough to be rammed.
        Zombie z = spawn(overworld, EntityTypes.ZOMBIE, u.getX() + 1.2, u.getZ());
        double x0 = z.getX();
        // One server tick: the ram does 9 damage credited to the rider, knocks the zombie more
        // than half a block, plays the mace sound, resets the build and stops the hum.
        server.tickServer();
        assertEquals(z.getMaxHealth() - 9, z.getHealth());
        assertSame(player, z.getLastHurtByPlayer());
        assertTrue(z.getX() > x0 + 0.5);
        assertEquals(1, sounds(overworld, SoundEvents.MACE_SMASH_GROUND_HEAVY.location()));
        assertEquals(0, u.chargeBuild());
        assertTrue(player.connection.sent.contains(new ClientboundStopSoundPacket(hum, SoundSource.NEUTRAL)));
        assertEquals(player.getMaxHealth(), player.getHealth()); // the rider is never rammed

        tick(3);
        player.connection.sent.clear();
        // Releasing the key removes the speed modifier within two ticks and stops the hum again.
        InputConstants.release(CTRL);
        tick(2);
        assertNull(speed.getModifier(CHARGE));
        assertTrue(player.connection.sent.contains(new ClientboundStopSoundPacket(hum, SoundSource.NEUTRAL)));
    }

    @Test
    void chargeSparesArmorStandsAndWaitsOutFlight() {
        var u = ridden(overworld, ModEntities.UNICORN, player);
        LivingEntity stand = spawn(overworld, EntityTypes.ARMOR_STAND, u.getX() + 1.2, u.getZ());
        InputConstants.press(CTRL);
        mc.tick();
        tick(50);
        assertEquals(stand.getMaxHealth(), stand.getHealth());
        assertEquals(50, u.chargeBuild()); // no ram: still winding up, the hum restarted
        // Two hum plays in 50 ticks mean the hum started again while still winding up.
        assertEquals(2, sounds(overworld, UnicornAbilities.hum().sound().location()));

        player.stopRiding();
        var a = ridden(overworld, ModEntities.ALICORN, player);
        overworld.particlesSent.clear();
        // The fifth Input flag is jump; holding it keeps the alicorn flying, and in flight no
        // charge builds, no modifier is added and no dust appears.
        player.setLastClientInput(new Input(false, false, false, false, true, false, false));
        tick(30);
        assertTrue(a.isFlying());
        assertNull(a.getAttribute(Attributes.MOVEMENT_SPEED).getModifier(CHARGE));
        assertTrue(a.chargeBuild() <= 1);
        assertTrue(dust().isEmpty());
    }

    /**
     * Height gained on the first server tick of a 60-charge ridden jump with jump strength 0.8.
     */
    private static double lift(AbstractHorse h) {
        h.getAttribute(Attributes.JUMP_STRENGTH).setBaseValue(0.8);
        tick(1);
        double y = h.getY();
        player.rideJump(60);
        server.tickServer();
        return h.getY() - y;
    }

    private static boolean regenerating() {
        return player.getActiveEffects().stream().map(MobEffectInstance::getEffect).anyMatch(MobEffects.REGENERATION::equals);
    }

    @Test
    void job11_unicornHealsItsRiderAndItselfAndJumpsHigher() {
        var horse = ridden(overworld, EntityTypes.HORSE, player);
        double vanilla = lift(horse);
        player.stopRiding();
        horse.discard();
        var u = ridden(overworld, ModEntities.UNICORN, player);
        // The unicorn's first-tick rise is exactly 1.4 times that of a plain horse.
        assertEquals(1.4, lift(u) / vanilla, 1e-6);

        u.setHealth(u.getMaxHealth() - 5);
        tick(60);
        // From 5 below maximum, 60 ticks heal exactly 1 point.
        assertEquals(u.getMaxHealth() - 4, u.getHealth(), 1e-6);
        assertTrue(regenerating());
        // Amplifier 0 is Regeneration I; get(0) relies on it being the player's only effect.
        assertEquals(0, player.getActiveEffects().get(0).getAmplifier());
        player.stopRiding();
        tick(60);
        assertFalse(regenerating()); // lasts 60 ticks
    }

    /**
     * Refills the player's health after every tick, so a retaliating unicorn never kills the
     * shared player.
     */
    private static void tickHealed(int n) {
        for (int i = 0; i < n; i++) {
            tick(1);
            player.setHealth(player.getMaxHealth());
        }
    }

    @Test
    void goreGoalsHuntMonstersButNotCreepers() {
        // The player is moved far away so that the unicorn's target can only be a monster.
        player.setPos(300, 64, 300);
        var u = spawn(overworld, ModEntities.UNICORN, 20, 0);
        LivingEntity creeper = spawn(overworld, EntityTypes.CREEPER, 24, 0);
        tick(100);
        assertNull(u.getTarget());
        assertEquals(creeper.getMaxHealth(), creeper.getHealth());
        Zombie z = spawn(overworld, EntityTypes.ZOMBIE, 20, 6);
        // Up to 300 ticks for the unicorn to reach the zombie and gore it for 9.
        for (int i = 0; i < 300 && z.getHealth() == z.getMaxHealth(); i++) tick(1);
        assertEquals(z.getMaxHealth() - 9, z.getHealth());
        assertSame(z, u.getTarget());
    }

    private static void hit(LivingEntity e, ServerPlayer by) {
        // One point of player attack damage, enough to provoke retaliation.
        e.hurtServer(overworld, e.damageSources().playerAttack(by), 1.0F);
    }

    @Test
    void retaliationEndsAfterTheLastHitAndSparesTheOwner() {
        var u = spawn(overworld, ModEntities.UNICORN, 3, 0);
        var t = tamed(overworld, ModEntities.UNICORN, -3, 0);
        tick(1); // a hit on the spawn tick matches the goal's initial timestamp
        hit(u, player);
        tickHealed(50);
        assertSame(player, u.getTarget());
        assertSame(u, player.getLastHurtByMob()); // it fights back
        // The second hit, about 51 ticks in, restarts the window: the target still holds 195 ticks
        // later and is gone within 10 more, so retaliation ends between 195 and 205 ticks after
        // the last hit.
        hit(u, player);
        tickHealed(195);
        assertSame(player, u.getTarget());
        tickHealed(10);
        assertNull(u.getTarget());

        // A hit from its owner draws no retaliation, while a hit from the stranger does.
        hit(t, player);
        tick(20);
        assertNull(t.getTarget());
        ServerPlayer stranger = server.login(overworld, -5, 0);
        hit(t, stranger);
        tick(1);
        assertSame(stranger, t.getTarget());

        var mount = ridden(overworld, ModEntities.UNICORN, stranger);
        tick(1);
        hit(mount, stranger);
        tick(1);
        assertNull(mount.getTarget()); // its rider is spared though not its owner
        Zombie z = spawn(overworld, EntityTypes.ZOMBIE, -8, 0);
        // Damage from a mob still makes the ridden unicorn fight back.
        mount.hurtServer(overworld, mount.damageSources().mobAttack(z), 1.0F);
        tick(1);
        assertSame(z, mount.getTarget());
        server.logout(stranger);
    }

    @Test
    void job12_monstersLeaveTamedProtectedEquinesAlone() {
        Zombie z = spawn(overworld, EntityTypes.ZOMBIE, 5, 5);
        // For each of these tamed kinds, the zombie's setTarget is refused and canAttack is false.
        for (EntityType<? extends AbstractHorse> type : List.of(ModEntities.UNICORN, ModEntities.ALICORN,
                ModEntities.ELEVATED_MULE, ModEntities.DONKICORNASUS)) {
            AbstractHorse h = tamed(overworld, type, 3, 3);
            z.setTarget(h);
            assertNull(z.getTarget(), type.toString());
            assertFalse(z.canAttack(h), type.toString());
        }
    }

    @Test
    void onlyMonstersAreRefusedAndOnlyForTheProtectedTamedKinds() {
        Zombie z = spawn(overworld, EntityTypes.ZOMBIE, 5, 5);
        // An untamed unicorn, a tamed pegasus and a tamed nightmare are not protected, so the
        // zombie keeps them as targets.
        for (LivingEntity h : List.of(spawn(overworld, ModEntities.UNICORN, 3, 3),
                tamed(overworld, ModEntities.PEGASUS, 3, 3), tamed(overworld, ModEntities.NIGHTMARE, 3, 3))) {
            z.setTarget(h);
            assertSame(h, z.getTarget(), h.getType().toString());
            assertTrue(z.canAttack(h));
        }
        var safe = tamed(overworld, ModEntities.UNICORN, 3, 3);
        // The refusal applies only to monsters: a horse may still target a tamed unicorn.
        var horse = spawn(overworld, EntityTypes.HORSE, 5, 3);
        horse.setTarget(safe);
        assertSame(safe, horse.getTarget());
    }
}
