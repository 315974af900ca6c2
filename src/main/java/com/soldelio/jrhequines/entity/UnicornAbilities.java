/*
 * Server-side horn abilities for horses, called from the horse's own tick, jump and goal-setup
 * code. chargeStep runs every tick with the rider and sprint state. It toggles a transient speed
 * modifier, counts a wind-up on the horse's chargeBuild, and shows particles and a looping hum
 * while it grows. Once wound up, it rams the first entity it can hurt in a slightly enlarged box,
 * pushes both apart and starts over. The hum's state lives in the horse's humSound and
 * humRestartAt fields, which aura, auraStop and humTick all read and write. Tunables are mutable
 * public statics, and the AtomicInteger counters record how often each effect fired.
 */
package com.soldelio.jrhequines.entity;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Horn abilities shared by the fantasy horses: the ridden charge with its
 * wind-up aura and hum, high jump, rider and self regeneration, and the gore
 * attack goals. Each ability is switched by its own static flag.
 */
public final class UnicornAbilities {
    private UnicornAbilities() {}

    public static boolean HIGH_JUMP = true;
    /**
     * Multiplies the current vertical velocity, so an upward speed of 0.5 becomes 0.7.
     */
    public static double JUMP_MULT = 1.4;

    public static boolean RIDER_REGEN = true;
    /**
     * Both values are in ticks. The effect is reapplied every 40 ticks and lasts 60, so it is
     * renewed before it runs out.
     */
    public static int REGEN_INTERVAL = 40;
    public static int REGEN_DURATION = 60;
    public static int REGEN_AMPLIFIER = 0; // 0 = regen I

    public static boolean GORE_ATTACK = true;
    public static double GORE_DAMAGE = 9.0;

    public static boolean SELF_REGEN = true;
    /**
     * At 20 ticks per second this heals 1.0 health about every three seconds.
     */
    public static int SELF_HEAL_INTERVAL_TICKS = 60;
    public static float SELF_HEAL_AMOUNT = 1.0f;

    public static boolean CHARGE_ENABLED = true;
    /**
     * Applied as ADD_MULTIPLIED_BASE, so a base speed of 0.2 gains 0.2 × 0.25 = 0.05 while
     * charging.
     */
    public static double CHARGE_SPEED_BONUS = 0.25;
    public static float CHARGE_DAMAGE = 9.0f;
    public static double CHARGE_MOB_KNOCKBACK = 1.2;
    public static double CHARGE_SELF_KNOCKBACK = 0.6;
    public static int CHARGE_HIT_COOLDOWN = 20;

    /**
     * A fixed id lets chargeStep test for, add and remove the one speed modifier without stacking
     * copies.
     */
    private static final Identifier CHARGE_MOD_ID = Identifier.fromNamespaceAndPath("jrhequines", "charge_speed");

    public static void chargeStep(AbstractHorse self, LivingEntity rider, boolean sprintHeld) {
        if (!CHARGE_ENABLED || self.level().isClientSide()) return;
        if (!(self instanceof AbstractFantasyHorse horned) || !horned.showHorn()) return;
        AttributeInstance attr = self.getAttribute(Attributes.MOVEMENT_SPEED);
        // switchedOn keeps the wind-up counter alive. charging also needs ground contact and no
        // flight, and it only controls the speed bonus.
        boolean switchedOn = sprintHeld && self.isTamed() && rider != null && self.isAlive();
        boolean inFlight = horned.isFlying(); // no charging while flying
        boolean charging = switchedOn && self.onGround() && !inFlight;
        // Adding only when absent and removing only when present makes it safe to call this on
        // every tick.
        if (attr != null) {
            boolean has = attr.getModifier(CHARGE_MOD_ID) != null;
            if (charging && !has) {
                attr.addTransientModifier(new AttributeModifier(CHARGE_MOD_ID, CHARGE_SPEED_BONUS, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
            } else if (!charging && has) {
                attr.removeModifier(CHARGE_MOD_ID);
            }
        }
        int prev = horned.chargeBuild();
        // Releasing sprint, losing the rider or the horse dying silences any hum and drops the
        // wind-up to zero. The ServerLevel pattern also binds server for the code below.
        if (!switchedOn || !(self.level() instanceof ServerLevel server)) {
            if (prev > 0) auraStop(self, prev);
            horned.setChargeBuild(0);
            return;
        }
        // In flight the count is frozen rather than reset. auraStop returns at once after its
        // first call, because humSound is then null.
        if (inFlight) {
            auraStop(self, prev);
            return;
        }
        int build = prev + 1;
        horned.setChargeBuild(build);
        // With CHARGE_BUILDUP_TICKS at 40, calls 1 to 40 only wind up. The first hit test happens
        // on the 41st held tick, when prev is 40.
        if (prev < CHARGE_BUILDUP_TICKS) {
            aura(server, self, build);
            return;
        }
        Player riderPlayer = rider instanceof Player rp ? rp : null;
        // The box grows by 0.6 on each side. With a player rider the player's attack rules filter
        // targets; with any other rider only monsters qualify.
        List<LivingEntity> nearby = server.getEntitiesOfClass(LivingEntity.class, self.getBoundingBox().inflate(0.6),
                e -> riderPlayer != null
                        ? chargeable(riderPlayer, self, e)
                        : e instanceof Monster);
        for (LivingEntity victim : nearby) {
            // The Monster-only filter does not itself exclude the rider or the horse, so both are
            // skipped here.
            if (victim == rider || victim == self || !victim.isAlive()) continue;
            boolean landed = victim.hurtServer(server,
                    riderPlayer != null ? self.damageSources().playerAttack(riderPlayer)
                            : self.damageSources().mobAttack(self),
                    CHARGE_DAMAGE);
            // A refused hit, such as on an invulnerable target, does not end the charge; the next
            // candidate is tried.
            if (!landed) continue;
            Vec3 away = new Vec3(victim.getX() - self.getX(), 0, victim.getZ() - self.getZ());
            // When the centres nearly coincide, the look direction is used so that normalize is
            // never given a zero vector.
            if (away.lengthSqr() < 1.0e-4) away = self.getLookAngle();
            away = away.normalize();
            victim.push(away.x * CHARGE_MOB_KNOCKBACK, 0.4, away.z * CHARGE_MOB_KNOCKBACK);
            // Setting syncVelocity sends the pushed velocity to clients.
            victim.syncVelocity = true;
            self.push(-away.x * CHARGE_SELF_KNOCKBACK, 0.25, -away.z * CHARGE_SELF_KNOCKBACK);
            self.syncVelocity = true;
            CHARGE_HITS.incrementAndGet();
            server.playSound(null, victim.getX(), victim.getY(), victim.getZ(),
                    SoundEvents.MACE_SMASH_GROUND_HEAVY, SoundSource.PLAYERS, BANG_VOLUME, BANG_PITCH);
            BANGS.incrementAndGet();
            // Only the first landed hit counts. Resetting to zero means a full wind-up is needed
            // before the next ram.
            auraStop(self, build);
            horned.setChargeBuild(0);
            return;
        }
        // No hit yet: the aura stays at full strength, because aura caps build at
        // CHARGE_BUILDUP_TICKS.
        aura(server, self, build);
    }

    /** True if {@code e} is something the charging unicorn may ram: not the rider,
     *  not the horse itself, not in the same vehicle stack, not an armor stand,
     *  attackable, and allowed by the rider's own attack rules. */
    public static boolean chargeable(Player rider, AbstractHorse mount, LivingEntity e) {
        if (e == rider || e == mount || !e.isAlive()) return false;
        // A shared root vehicle means the entity rides in the same stack as the horse and rider.
        if (e.getRootVehicle() == mount.getRootVehicle()) return false; // the rider's whole vehicle group
        if (e instanceof ArmorStand) return false; // inert decorations don't count as a hit
        // Entities that refuse attack interaction from this rider are left alone.
        if (!e.isAttackable() || e.skipAttackInteraction(rider)) return false;
        return rider.canAttack(e);
    }

    // ---- spark aura: wind-up feedback while the horn gathers (server-driven, all clients) ----
    public static int CHARGE_BUILDUP_TICKS = 40;
    /**
     * RGB packed as an int for DustParticleOptions.
     */
    public static final int AURA_COLOR = 0x9933FF;
    public static int AURA_MAX_PARTICLES = 6;
    public static int AURA_HUM_INTERVAL = 10;
    public static float AURA_PITCH_START = 0.5f;
    public static float AURA_PITCH_READY = 1.0f;
    public static float AURA_HUM_VOLUME = 1.0f;
    public static final Holder<SoundEvent> AURA_TONE = SoundEvents.NOTE_BLOCK_PLING;
    public static final SoundSource AURA_TONE_SOURCE = SoundSource.NEUTRAL;
    public static float BANG_VOLUME = 1.0f;
    public static float BANG_PITCH = 1.0f;

    // --- counters showing that each effect actually fired ---
    public static final AtomicInteger BANGS = new AtomicInteger();
    public static final AtomicInteger AURA_PARTICLES = new AtomicInteger();
    public static final AtomicInteger AURA_SOUNDS = new AtomicInteger();
    public static final AtomicInteger AURA_STOPS = new AtomicInteger();
    /**
     * volatile lets other threads read the latest pitch written on the server thread.
     */
    public static volatile float AURA_LAST_PITCH = 0f;

    /**
     * Particle count grows with the wind-up: n = min(build, 40) × 6 / 40 using integer division.
     * Builds 1 to 6 give 0, build 7 gives 1, and build 40 gives 6.
     */
    private static void aura(ServerLevel server, AbstractHorse self, int build) {
        int b = Math.min(build, CHARGE_BUILDUP_TICKS);
        int n = b * AURA_MAX_PARTICLES / CHARGE_BUILDUP_TICKS;
        if (n > 0) {
            server.sendParticles(new DustParticleOptions(AURA_COLOR, 1.0f),
                    self.getX(), self.getY() + self.getBbHeight() * 0.6, self.getZ(),
                    n, self.getBbWidth() * 0.6, self.getBbHeight() * 0.4, self.getBbWidth() * 0.6, 0.0);
            AURA_PARTICLES.addAndGet(n);
        }
        // The hum starts when none is recorded and restarts once build reaches humRestartAt, so
        // here the restart point is measured in build counts. With the default third tone (59.1
        // ticks), the pitch is 59.1 / 40 = 1.4775 and the restart comes round(59.1 / 1.4775) = 40
        // builds later.
        if (self instanceof AbstractFantasyHorse fh
                && (fh.humSound == null || build >= fh.humRestartAt)) {
            Hum hum = hum();
            float pitch = hum.pitchFor(CHARGE_BUILDUP_TICKS);
            server.playSound(null, self.getX(), self.getY(), self.getZ(),
                    hum.sound(), HUM_SOURCE, HUM_VOLUME, pitch);
            fh.humSound = hum.sound();
            fh.humRestartAt = build + Math.max(1, Math.round(hum.lengthTicks() / pitch));
            AURA_SOUNDS.incrementAndGet();
            HUM_EVENTS.incrementAndGet();
            AURA_LAST_PITCH = pitch;
        }
    }

    /**
     * Clears humSound so the next aura call starts the tone from the beginning instead of waiting
     * for humRestartAt.
     */
    private static void auraStop(AbstractHorse self, int build) {
        if (!(self instanceof AbstractFantasyHorse fh) || fh.humSound == null
                || !(self.level() instanceof ServerLevel server)) return;
        ClientboundStopSoundPacket pkt =
                new ClientboundStopSoundPacket(fh.humSound.location(), HUM_SOURCE);
        fh.humSound = null;
        // Compares squared distance against 48 × 48, so only players within 48 blocks get the stop
        // packet.
        for (ServerPlayer pl : server.getPlayers(pl -> pl.distanceToSqr(self) < 48.0 * 48.0)) {
            pl.connection.send(pkt);
        }
        AURA_STOPS.incrementAndGet();
    }

    public static final AtomicInteger CHARGE_HITS = new AtomicInteger();
    /**
     * When true, the monster-target goal skips creepers.
     */
    public static boolean CREEPERS_EXCLUDED = true;

    public static void selfRegenTick(AbstractHorse self) {
        if (!SELF_REGEN || self.level().isClientSide()) return;
        // tickCount modulo the interval limits healing to one pass per interval; heal keeps health
        // within the maximum.
        if (self.tickCount % SELF_HEAL_INTERVAL_TICKS != 0) return;
        if (self.isAlive() && self.getHealth() < self.getMaxHealth()) {
            self.heal(SELF_HEAL_AMOUNT);
        }
    }

    /**
     * Scales whatever vertical velocity is already set, so it only has an effect when called after
     * the jump impulse is applied.
     */
    public static void boostJump(AbstractHorse self) {
        if (!HIGH_JUMP) return;
        Vec3 m = self.getDeltaMovement();
        self.setDeltaMovement(m.x, m.y * JUMP_MULT, m.z);
    }

    public static void riderRegenTick(AbstractHorse self) {
        if (!RIDER_REGEN || self.level().isClientSide() || !self.isVehicle()) return;
        if (self.tickCount % REGEN_INTERVAL != 0) return;
        if (self.getFirstPassenger() instanceof LivingEntity rider) {
            // Ambient and without particles, so the effect stays unobtrusive on the rider.
            rider.addEffect(new MobEffectInstance(MobEffects.REGENERATION, REGEN_DURATION, REGEN_AMPLIFIER, true, false));
        }
    }

    /**
     * Lower priority numbers win. Retaliation at 1 outranks hunting monsters at 2, and the melee
     * goal moves at 1.4 speed and keeps following a target it cannot see.
     */
    public static void addGoreGoals(PathfinderMob self, GoalSelector goals, GoalSelector targets) {
        if (!GORE_ATTACK) return;
        goals.addGoal(2, new MeleeAttackGoal(self, 1.4, true));
        targets.addGoal(1, new ForgivingHurtByTargetGoal(self));
        // Rechecks at random with chance 1 in 10, needs line of sight and does not need a
        // reachable path.
        targets.addGoal(2, new NearestAttackableTargetGoal<>(self, Monster.class, 10, true, false,
                (target, level) -> !CREEPERS_EXCLUDED || !(target instanceof Creeper)));
        for (Class<? extends LivingEntity> foe : UNICORN_HUNTS) {
            targets.addGoal(2, new NearestAttackableTargetGoal<>(self, foe, true));
        }
    }

    /** Extra mob classes the unicorn targets on sight; empty by default. */
    private static final List<Class<? extends LivingEntity>> UNICORN_HUNTS = List.of();

    // ---- selectable hum tones for the charge-up. Each tone is a vanilla sound
    // whose pitch is set so its length fits the buildup time. ----

    public record Hum(String name, SoundEvent sound, float lengthTicks) {
        public float pitchFor(int targetTicks) {
            // Clamps the stretch ratio to 0.5–2.0. Respawn anchor over 40 ticks gives 80.7 / 40 =
            // 2.0175, which is capped at 2.0, so it then lasts about 40.35 ticks.
            return Math.max(0.5f, Math.min(2.0f, lengthTicks / targetTicks));
        }
    }

    public static final List<Hum> HUMS = List.of(
            new Hum("guardian beam charge-up (entity.guardian.attack)", SoundEvents.GUARDIAN_ATTACK, 40.1f),
            new Hum("warden sonic charge (entity.warden.sonic_charge)", SoundEvents.WARDEN_SONIC_CHARGE, 32.5f),
            new Hum("beacon activate (block.beacon.activate)", SoundEvents.BEACON_ACTIVATE, 59.1f),
            new Hum("conduit activate (block.conduit.activate)", SoundEvents.CONDUIT_ACTIVATE, 59.8f),
            new Hum("respawn anchor charge (block.respawn_anchor.charge)", SoundEvents.RESPAWN_ANCHOR_CHARGE, 80.7f)
    );
    /**
     * One-based. hum() clamps it into range, so 0 selects the first tone and 9 the last.
     */
    public static volatile int HUM_CHOICE = 3;
    public static final SoundSource HUM_SOURCE = SoundSource.NEUTRAL;
    public static float HUM_VOLUME = 1.0f;
    public static final AtomicInteger HUM_EVENTS = new AtomicInteger();

    public static Hum hum() {
        return HUMS.get(Math.max(1, Math.min(HUMS.size(), HUM_CHOICE)) - 1);
    }

    /** Loop the chosen hum: start it when none is playing and restart it after
     *  each pass of the (pitch-stretched) tone length, so it sounds continuous.
     *  {@code targetTicks} is the length the pitch maps the tone onto. */
    public static void humTick(ServerLevel server, AbstractFantasyHorse f, int targetTicks) {
        // Unlike aura, the restart point here is measured in the horse's tickCount.
        if (f.humSound != null && f.tickCount < f.humRestartAt) return;
        Hum hum = hum();
        float pitch = hum.pitchFor(targetTicks);
        server.playSound(null, f.getX(), f.getY(), f.getZ(),
                hum.sound(), HUM_SOURCE, HUM_VOLUME, pitch);
        f.humSound = hum.sound();
        f.humRestartAt = f.tickCount + Math.max(1, Math.round(hum.lengthTicks() / pitch));
        HUM_EVENTS.incrementAndGet();
        NIGHTMARE_HUM_EVENTS.incrementAndGet();
        AURA_LAST_PITCH = pitch;
    }

    /** Stops the looping hum for nearby players. */
    public static void humStop(AbstractFantasyHorse f) {
        // Does nothing when no hum is recorded.
        auraStop(f, 0);
    }

    /**
     * Counts only the hum starts made by humTick, while HUM_EVENTS counts those from both paths.
     */
    public static final AtomicInteger NIGHTMARE_HUM_EVENTS = new AtomicInteger();

    /** Ticks a player target may go without hitting the horse again before
     *  the horse gives up the fight. */
    public static int FORGIVENESS_TICKS = 200;
    public static boolean FORGIVENESS = true;

    /** Standard hurt-by retaliation, except that a tamed horse never turns on
     *  its rider or owner, and drops a fight with any other player once that
     *  player has stopped hitting it for {@code FORGIVENESS_TICKS}. */
    public static final class ForgivingHurtByTargetGoal extends HurtByTargetGoal {
        private final AbstractHorse horse;
        /**
         * Timestamp of the target's latest hit, compared with horse.tickCount.
         */
        private int lastHitTick;

        public ForgivingHurtByTargetGoal(PathfinderMob mob) {
            super(mob);
            // The goal only works on horses; any other mob fails this cast in the constructor.
            this.horse = (AbstractHorse) mob;
        }

        /** Retaliation never targets the rider or the owner of a tamed horse. */
        static boolean protectedFrom(AbstractHorse h, LivingEntity e) {
            return FORGIVENESS && e != null && h.isTamed()
                    && (e == h.getControllingPassenger() || e == h.getOwner());
        }

        @Override
        public boolean canUse() {
            if (!super.canUse()) return false;
            // A hit from the rider or owner never starts a fight.
            if (protectedFrom(horse, horse.getLastHurtByMob())) return false;
            // Seeds the forgiveness clock with the hit that started the fight.
            lastHitTick = horse.getLastHurtByMobTimestamp();
            return true;
        }

        @Override
        public boolean canContinueToUse() {
            if (!super.canContinueToUse()) return false;
            LivingEntity t = horse.getTarget();
            if (protectedFrom(horse, t)) return false;
            // each new hit from the player target keeps the fight going;
            // after FORGIVENESS_TICKS without one the horse lets it go
            if (FORGIVENESS && t instanceof Player) {
                // Only a fresh hit from this same target resets the clock.
                if (horse.getLastHurtByMob() == t) {
                    lastHitTick = horse.getLastHurtByMobTimestamp();
                }
                // Example: last hit at tick 1000 with FORGIVENESS_TICKS 200. At tick 1201, 201 is
                // over the limit and the fight ends.
                if (horse.tickCount - lastHitTick > FORGIVENESS_TICKS) return false;
            }
            return true;
        }
    }
}
