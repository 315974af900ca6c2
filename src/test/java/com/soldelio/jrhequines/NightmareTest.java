/*
 * Checks the nightmare equine end to end: an untamed one hunts the player until five golden
 * carrots pacify it, a held and then released sprint key fires a fireball, a rider sitting
 * directly on it shrugs off fire and lava, and the Nether speeds it up and doubles its jump. The
 * helpers read what the overworld has recorded (entity events, particles, sounds) or scan it for
 * live fireballs. Keyboard state lives in a static set shared by every test, so the after-each
 * hook releases sprint and ticks the client so the server learns of the release before the next
 * test.
 */
package com.soldelio.jrhequines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.soldelio.jrhequines.entity.NightmareEntity;
import com.soldelio.jrhequines.entity.NightmareFireball;
import com.soldelio.jrhequines.entity.UnicornAbilities;
import com.soldelio.jrhequines.registry.ModEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class NightmareTest extends HostTest {
    /**
     * Left control, the default sprint binding; the tests press it on the shared keyboard rather
     * than sending input packets.
     */
    private static final int SPRINT = InputConstants.KEY_LCONTROL;

    @AfterEach
    void releaseSprint() {
        InputConstants.release(SPRINT);
        mc.tick(); // the client reports the release
    }

    private static ItemStack hand() { return player.getItemInHand(InteractionHand.MAIN_HAND); }

    /**
     * Entity event bytes the overworld broadcast for just this entity, in the order they were
     * sent.
     */
    private static List<Byte> events(Entity e) {
        return overworld.entityEvents.stream().filter(ev -> ev.entity() == e).map(ev -> ev.event()).toList();
    }

    /**
     * Particle count of each dust batch in send order, so a growing charge shows as growing
     * numbers.
     */
    private static List<Integer> dust() {
        return overworld.particlesSent.stream().filter(p -> p.type() instanceof DustParticleOptions).map(p -> p.count()).toList();
    }

    /**
     * Only fireballs still in the world; one that hit something and was removed no longer counts.
     */
    private static List<NightmareFireball> balls() {
        return overworld.getAllEntities().stream().filter(e -> e instanceof NightmareFireball && !e.isRemoved())
                .map(e -> (NightmareFireball) e).toList();
    }

    /**
     * Matches by sound identifier only, so position, volume and pitch are ignored.
     */
    private static boolean played(net.minecraft.sounds.SoundEvent sound) {
        return overworld.soundsPlayed.stream().anyMatch(s -> s.sound().equals(sound.location()));
    }

    @Test
    void job13_untamedNightmareHuntsUntilFiveGoldenCarrotsPacifyIt() {
        NightmareEntity nm = spawn(overworld, ModEntities.NIGHTMARE, 4.5, 0.5);
        // Ticks until the player first takes damage, giving up after 200 ticks, so the hunt is
        // shown by an actual hit.
        for (int i = 0; i < 200 && player.getHealth() == player.getMaxHealth(); i++) tick(1);
        assertSame(player, nm.getTarget());
        assertTrue(player.getHealth() < player.getMaxHealth());

        // Cleared so that only the events caused by feeding are compared below.
        overworld.entityEvents.clear();
        for (int i = 1; i <= 5; i++) {
            assertEquals(InteractionResult.SUCCESS, use(nm, Items.GOLDEN_CARROT));
            assertTrue(hand().isEmpty());
            assertNull(nm.getTarget());
            assertEquals(i, nm.getCarrotsFed());
        }
        // In vanilla, event 6 shows the smoke of a failed taming and 7 the hearts of a successful
        // one: four refusals, then success on the fifth carrot.
        assertEquals(List.<Byte>of((byte) 6, (byte) 6, (byte) 6, (byte) 6, (byte) 7), events(nm));

        // Health is refilled so the 200 quiet ticks that follow prove no further attack.
        player.setHealth(player.getMaxHealth());
        tick(200);
        assertNull(nm.getTarget());
        assertEquals(player.getMaxHealth(), player.getHealth());

        // A save and load round trip keeps the carrot count, so a pacified nightmare stays
        // pacified after reload.
        var out = new ValueOutput();
        nm.saveWithoutId(out);
        NightmareEntity loaded = ModEntities.NIGHTMARE.create(overworld, EntitySpawnReason.LOAD);
        loaded.load(out.toInput());
        assertEquals(5, loaded.getCarrotsFed());
    }

    @Test
    void feeding_otherItemsFailAndDoNothingUntilPacified_creativeKeepsCarrots_tamedIsCalm() {
        NightmareEntity nm = spawn(overworld, ModEntities.NIGHTMARE, 4.5, 0.5);
        overworld.soundsPlayed.clear();
        // An apple and an empty hand (null) are both refused; the apple stays in hand, as the
        // check below shows.
        for (Item item : new Item[] {Items.APPLE, null}) {
            assertEquals(InteractionResult.FAIL, use(nm, item));
            assertEquals(item == null, hand().isEmpty());
        }
        assertEquals(0, nm.getCarrotsFed());
        assertTrue(events(nm).isEmpty());
        assertTrue(overworld.soundsPlayed.isEmpty()); // no angry rearing
        assertNull(player.getVehicle());

        // In creative mode the carrot is counted but not used up.
        player.getAbilities().instabuild = true;
        use(nm, Items.GOLDEN_CARROT);
        assertTrue(hand().is(Items.GOLDEN_CARROT));
        assertEquals(1, nm.getCarrotsFed());
        for (int i = 0; i < 4; i++) use(nm, Items.GOLDEN_CARROT);
        // Pacified: a carrot no longer counts, an empty hand mounts as on any horse.
        use(nm, Items.GOLDEN_CARROT);
        assertEquals(5, nm.getCarrotsFed());
        use(nm, null);
        assertSame(nm, player.getVehicle());
        player.stopRiding();
        player.getAbilities().instabuild = false;

        // Removed so that it cannot be the attacker in the tamed check.
        nm.discard();
        NightmareEntity tame = tamed(overworld, ModEntities.NIGHTMARE, 4.5, 0.5);
        tick(100);
        assertNull(tame.getTarget());
        assertEquals(player.getMaxHealth(), player.getHealth());
    }

    @Test
    void job14_heldThenReleasedSprintFiresAFireballThatBurnsAZombie() {
        mc.setScreen(null); // keys count with no screen open
        ridden(overworld, ModEntities.NIGHTMARE, player);
        player.setYRot(0);
        // Yaw 0 looks toward +Z, where the zombie stands, and pitch 25 tilts the shot down toward
        // it.
        player.setXRot(25);
        Zombie zombie = spawn(overworld, EntityTypes.ZOMBIE, 0.5, 4.5);
        zombie.getAttribute(Attributes.FOLLOW_RANGE).setBaseValue(0); // stays in the path
        float zombieHealth = zombie.getHealth();
        // Two ticks let the mount and rider settle before the recordings are cleared.
        tick(2);
        overworld.particlesSent.clear();
        overworld.soundsPlayed.clear();
        InputConstants.press(SPRINT);
        tick(6); // the server sees the key from the second tick on
        InputConstants.release(SPRINT);
        tick(1); // the release reaches the server after this tick: 6 held ticks
        // The dust count rises while the sprint key is held, and the hum plays, but nothing fires
        // until the release is seen.
        assertEquals(List.of(1, 2, 2, 3, 4), dust());
        assertTrue(played(UnicornAbilities.hum().sound()));
        assertTrue(balls().isEmpty());

        overworld.particlesSent.clear();
        player.connection.sent.clear();
        // On this tick the server acts on the release and fires.
        tick(1);
        List<NightmareFireball> fired = balls();
        assertEquals(1, fired.size());
        NightmareFireball ball = fired.get(0);
        Vec3 look = player.getLookAngle();
        // The muzzle is 1.6 blocks along the look vector from the rider's eye, and the ball flies
        // at 0.35 times the unit look vector per tick.
        Vec3 muzzle = player.getEyePosition().add(look.scale(1.6));
        assertTrue(ball.position().add(muzzle.scale(-1)).length() < 1e-6);
        assertTrue(ball.getDeltaMovement().add(look.scale(-0.35)).length() < 1e-6);
        assertSame(player, ball.getOwner());
        assertTrue(ball.getItem().is(Items.FIRE_CHARGE));
        assertTrue(played(SoundEvents.FIRECHARGE_USE));
        // A stop-sound packet to the rider ends the charge hum.
        assertTrue(player.connection.sent.stream().anyMatch(p -> p instanceof ClientboundStopSoundPacket));
        assertTrue(dust().isEmpty());

        // Up to 40 ticks for the fireball to reach the zombie.
        for (int i = 0; i < 40 && !ball.isRemoved(); i++) tick(1);
        assertTrue(ball.isRemoved());
        // The damage is exactly FIREBALL_DAMAGE and is credited to the rider as the fireball's
        // owner.
        assertEquals(zombieHealth - NightmareEntity.FIREBALL_DAMAGE, zombie.getHealth());
        assertSame(player, zombie.getLastHurtByPlayer());
    }

    /**
     * Drives the fireball logic directly with a given rider and held flag, with no keyboard or
     * network involved.
     */
    private static void step(NightmareEntity nm, LivingEntity rider, boolean held, int n) {
        for (int i = 0; i < n; i++) nm.fireballStep(rider, held);
    }

    @Test
    void fireball_sixHeldTicksAndAFiftyTickCooldown_readinessIsTheLesserOfReloadAndHold() {
        NightmareEntity nm = tamed(overworld, ModEntities.NIGHTMARE, 3.5, 0.5);
        step(nm, player, true, 3);
        // Three of the six needed held ticks give 3/6 = 0.5.
        assertEquals(0.5f, nm.fireReadiness(), 1e-6);
        step(nm, null, true, 1); // rider lost mid-hold: the charge is dropped
        assertEquals(0f, nm.fireReadiness());
        // Four held ticks are fewer than six, so the release fires nothing and readiness resets to
        // 0.
        step(nm, player, true, 4);
        step(nm, player, false, 1); // released after 4 ticks
        assertTrue(balls().isEmpty());
        assertEquals(0f, nm.fireReadiness());

        step(nm, player, true, 10);
        // The hold fraction is capped at 1 after more than six ticks.
        assertEquals(1f, nm.fireReadiness());
        step(nm, player, false, 1);
        assertEquals(1, balls().size());
        step(nm, player, true, 10); // 10 of 50 cooldown ticks gone, fully held
        // Reload 10/50 = 0.2 against a capped hold of 1; the lesser, 0.2, wins.
        assertEquals(0.2f, nm.fireReadiness(), 1e-6);
        step(nm, player, false, 1); // released within the cooldown
        assertEquals(1, balls().size());
        // Counting the shot's release as tick 0: holds on ticks 1–10, a release on 11, ticks 12–43
        // released, six held ticks on 44–49, and the release on 50 ends the cooldown and a full
        // hold together.
        step(nm, player, false, 32);
        step(nm, player, true, 6);
        step(nm, player, false, 1); // the 50th tick after the shot
        assertEquals(2, balls().size());

        // Once untamed, even a long hold builds no readiness and fires nothing.
        nm.setTamed(false);
        step(nm, player, true, 60);
        assertEquals(0f, nm.fireReadiness());
        step(nm, player, false, 1);
        assertEquals(2, balls().size());

        // Any hit ends the fireball, a block too.
        NightmareFireball ball = balls().get(0);
        // Moved away from the mount and rider and sent straight down, so only a block can stop it.
        ball.setPos(10.5, 66, 10.5);
        ball.setDeltaMovement(0, -0.35, 0);
        tick(20);
        assertTrue(ball.isRemoved());
    }

    @Test
    void job15_nightmareRiderIgnoresFireAndLavaAndStopsBurning() {
        // A second player on foot is the control: the same fire and lava hurt the walker but not
        // the rider.
        ServerPlayer walker = server.login(overworld, 6.5, 0.5);
        try {
            ridden(overworld, ModEntities.NIGHTMARE, player);
            for (var source : List.of(player.damageSources().inFire(), player.damageSources().lava())) {
                player.hurtServer(overworld, source, 4);
                walker.hurtServer(overworld, source, 4);
            }
            assertEquals(player.getMaxHealth(), player.getHealth());
            // Two hits of 4 each: the walker loses 8 and the rider loses nothing.
            assertEquals(walker.getMaxHealth() - 8, walker.getHealth());
            player.setRemainingFireTicks(100);
            walker.setRemainingFireTicks(100);
            // After one tick the rider's burning is cleared to zero, while the walker still burns.
            tick(1);
            assertFalse(player.isOnFire());
            assertEquals(0, player.getRemainingFireTicks());
            assertEquals(player.getMaxHealth(), player.getHealth());
            assertTrue(walker.isOnFire());
        } finally {
            // Logged out even on failure so that later tests do not see an extra player.
            server.logout(walker);
        }
    }

    @Test
    void riderFireproof_onlyFireDamageToWhatSitsDirectlyOnANightmare() {
        NightmareEntity nm = ridden(overworld, ModEntities.NIGHTMARE, player);
        var fire = player.damageSources().inFire();
        assertTrue(NightmareEntity.riderFireproof(player, fire));
        assertFalse(NightmareEntity.riderFireproof(player, player.damageSources().generic()));
        // The nightmare itself gets no cover from this check; only its rider does.
        assertFalse(NightmareEntity.riderFireproof(nm, fire));

        Zombie top = spawn(overworld, EntityTypes.ZOMBIE, 0.5, 0.5);
        // Both results are read before dismounting, so they show the state while the zombie sits
        // on the rider and not on the nightmare.
        top.startRiding(player); // rides the rider, not the nightmare
        boolean topProof = NightmareEntity.riderFireproof(top, fire);
        top.setRemainingFireTicks(100);
        NightmareEntity.clearRiderFire(top);
        int topFire = top.getRemainingFireTicks();
        top.stopRiding();
        assertFalse(topProof);
        assertEquals(100, topFire);

        player.stopRiding();
        // A tamed unicorn as the mount gives no fire cover.
        player.startRiding(tamed(overworld, ModEntities.UNICORN, 0.5, 0.5));
        assertFalse(NightmareEntity.riderFireproof(player, fire));
    }

    /** A ridden jump of strength 1: {first-tick rise, apex, health lost, end height, nether modifiers}. */
    private static double[] jump(ServerLevel level, ServerPlayer rider, int charge) {
        NightmareEntity nm = ridden(level, ModEntities.NIGHTMARE, rider);
        // The same base jump strength in both dimensions makes the heights directly comparable.
        nm.getAttribute(Attributes.JUMP_STRENGTH).setBaseValue(1.0);
        tick(2);
        double y0 = nm.getY(), top = y0;
        float health = nm.getHealth();
        // A full-charge ridden jump.
        rider.rideJump(charge);
        tick(1);
        double rise = nm.getY() - y0;
        // Records the peak until the mount lands, for up to 100 ticks; each tick's Y is read
        // before the next tick runs.
        for (int i = 0; i < 100 && !nm.onGround(); i++) {
            top = Math.max(top, nm.getY());
            tick(1);
        }
        double[] r = {rise, top - y0, health - nm.getHealth(), nm.getY() - y0, nm.netherModifierCount()};
        rider.stopRiding();
        nm.discard();
        return r;
    }

    @Test
    void job16_nightmareInTheNetherRunsFasterJumpsTwiceAsHighAndFloatsOnLava() {
        ServerPlayer rider = server.login(nether, 0.5, 0.5);
        double[] inNether, inOverworld;
        try {
            NightmareEntity nm = ridden(nether, ModEntities.NIGHTMARE, rider);
            tick(3);
            var speed = nm.getAttribute(Attributes.MOVEMENT_SPEED);
            assertEquals(1, nm.netherModifierCount());
            // The Nether adds a single modifier that makes the final speed 2.5 times the base.
            assertEquals(speed.getBaseValue() * 2.5, speed.getValue(), 1e-9);
            rider.stopRiding();
            // One tick after the rider dismounts, the modifier is gone.
            tick(1);
            assertEquals(0, nm.netherModifierCount());
            nm.discard();
            inNether = jump(nether, rider, 100);
        } finally {
            server.logout(rider);
        }
        inOverworld = jump(overworld, player, 100);
        assertEquals(0, inOverworld[4]);
        // The Nether apex is twice the overworld apex, within 0.01.
        assertEquals(2.0, inNether[1] / inOverworld[1], 0.01);
        assertTrue(inNether[1] > 11); // well past the safe fall distance of 6
        // It lands back at its start height without losing health, despite the fall.
        assertEquals(0, inNether[3], 1e-9);
        assertEquals(0, inNether[2]);

        var lava = Blocks.LAVA.defaultBlockState();
        // A 3 by 3 pool of lava, two blocks deep, at y 64–65.
        for (int x = 39; x <= 41; x++) for (int z = -1; z <= 1; z++) for (int y = 64; y <= 65; y++) overworld.setBlock(new BlockPos(x, y, z), lava);
        try {
            NightmareEntity swimmer = spawn(overworld, ModEntities.NIGHTMARE, 40.5, 0.5);
            float health = swimmer.getHealth();
            // A full lava block's surface sits 8/9 of a block above its base, so the surface of
            // the top layer is at 65 + 8/9.
            double surface = 65 + 8 / 9.0;
            tick(80);
            assertEquals(surface, swimmer.getY(), 1e-5);
            tick(40);
            // It is still at the surface after 120 ticks, unhurt and not burning.
            assertEquals(surface, swimmer.getY(), 1e-5);
            assertEquals(health, swimmer.getHealth());
            assertFalse(swimmer.isOnFire());
        } finally {
            var air = Blocks.AIR.defaultBlockState();
            // The lava is replaced with air so that later tests find the ground unchanged.
            for (int x = 39; x <= 41; x++) for (int z = -1; z <= 1; z++) for (int y = 64; y <= 65; y++) overworld.setBlock(new BlockPos(x, y, z), air);
        }
    }

    @Test
    void netherJumpAskedMidFallIsUnarmedSoTheWholeFallStillHurts() {
        ServerPlayer rider = server.login(nether, 0.5, 0.5);
        try {
            // A jump asked for halfway down a 20-block fall is not armed: the whole fall counts.
            NightmareEntity faller = ridden(nether, ModEntities.NIGHTMARE, rider);
            // Starts 20 blocks above the Nether ground.
            faller.setPos(0.5, nether.getGroundTop() + 20, 0.5);
            float health = faller.getHealth();
            while (faller.getY() > nether.getGroundTop() + 10) tick(1);
            rider.rideJump(100);
            // Ticks until it lands, for up to 100 ticks.
            for (int i = 0; i < 100 && !faller.onGround(); i++) tick(1);
            assertTrue(health - faller.getHealth() >= 6); // ceil((~19 - 6) * 0.5)
        } finally {
            server.logout(rider);
        }
    }
}
