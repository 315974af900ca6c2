/*
 * Hostile equine with three pieces of per-tick work. Its own tick floats it in lava on both sides,
 * and on the server refreshes the Nether speed modifier and the jump-fall arm. fireballStep must
 * be called once per tick with the rider and the current sprint-key state; it turns a
 * held-then-released sprint into a shot using the charge, cooldown and last-sprint fields, which
 * change only on the server and which fireReadiness reads for the dust feedback. A ridden Nether
 * jump is raised in executeRidersJump, armed in handleStartJump, tracked by jumpFallTick and
 * settled in causeFallDamage, so the extra height costs no extra fall damage. The golden-carrot
 * count is synced entity data, saved under CarrotsFed, and gates both player targeting and
 * mobInteract.
 */
package com.soldelio.jrhequines.entity;

import com.soldelio.jrhequines.registry.ModEntities;
import com.soldelio.jrhequines.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Nightmare — hostile until tamed or fed 5 golden carrots. It floats on lava rather than sinking in it, and
 * shields its rider from fire damage.
 */
public class NightmareEntity extends AbstractFantasyHorse {

    /**
     * Pacified once the count reaches this value; mobInteract compares after incrementing, so the
     * fifth carrot (4 to 5) is the one that sends the calm event and switches off targeting.
     */
    public static final int CARROT_THRESHOLD = 5;
    /**
     * Half-width of the exclusion box: the one-block box at the spawn position grows by 96 on
     * every side, so another Nightmare anywhere in a 193-block cube, vertically included, blocks a
     * natural spawn.
     */
    public static final int LONE_RADIUS = 96;

    // --- Natural spawns: only one Nightmare within LONE_RADIUS, and only on solid ground ---
    public static boolean checkNightmareSpawnRules(EntityType<? extends AbstractHorse> type, ServerLevelAccessor level,
            EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        // Spawn eggs / commands always spawn (no restrictions).
        if (reason == EntitySpawnReason.SPAWN_ITEM_USE || reason == EntitySpawnReason.COMMAND) return true;
        AABB box = new AABB(pos).inflate(LONE_RADIUS);
        if (!level.getLevel().getEntitiesOfClass(NightmareEntity.class, box).isEmpty()) return false;
        // Only the block directly under the spawn position is tested, so a spot above air fails.
        return level.getBlockState(pos.below()).isSolid();
    }

    /**
     * Public, mutable and shared by every Nightmare; while it is true, checkSpawnRules returns
     * true without asking the inherited check.
     */
    public static boolean SKIP_INHERITED_SPAWN_CHECK = true;

    @Override
    public boolean checkSpawnRules(LevelAccessor level, EntitySpawnReason reason) {
        return SKIP_INHERITED_SPAWN_CHECK || super.checkSpawnRules(level, reason);
    }

    // --- Ridden fireball: hold sprint to charge, release to shoot ---
    public static boolean FIREBALL_ENABLED = true;
    /** Ridden fire knobs. */
    public static final float  FIREBALL_DAMAGE    = 3.0f;
    /**
     * Non-final like the other knobs; fireballStep relies on the cooldown being set to exactly
     * this value on the firing tick.
     */
    public static int FIREBALL_COOLDOWN_TICKS = 50;
    public static int    FIREBALL_MIN_CHARGE_TICKS = 6;     // brief held-sprint to arm the shot
    public static double FIREBALL_MUZZLE = 1.6;    // forward of the rider's eyes so it never hits the mount
    public static final java.util.concurrent.atomic.AtomicInteger FIREBALLS_FIRED = new java.util.concurrent.atomic.AtomicInteger();
    private int fireballCharge   = 0;
    /**
     * Counts down by one per server step from FIREBALL_COOLDOWN_TICKS to 0; a shot is possible
     * only at 0.
     */
    private int fireballCooldown = 0;
    // One charged fireball per sprint press-and-release (cooldown + visual ready-glow).
    private boolean sprintWasHeld = false;

    /** Advances the fireball charge/cooldown, then (server-side) keeps the hum and ready-glow running while the
     *  shot is held; stops them on release or on the tick a fireball was fired. */
    public void fireballStep(net.minecraft.world.entity.LivingEntity rider, boolean sprintHeld) {
        // Runs first so the charge and cooldown read below already include this tick, including a
        // shot it may just have fired.
        chargeAndFire(rider, sprintHeld);
        if (level() instanceof net.minecraft.server.level.ServerLevel sl) {
            // The same conditions that let the charge grow, plus the global switch; anything else
            // silences the hum.
            boolean ready = FIREBALL_ENABLED && isTamed() && rider != null && sprintHeld;
            // A fireball was fired this tick (its cooldown just got set).
            boolean firedNow = fireballCooldown == FIREBALL_COOLDOWN_TICKS;
            if (!ready || firedNow) {
                UnicornAbilities.humStop(this);
            } else {
                UnicornAbilities.humTick(sl, this, FIREBALL_COOLDOWN_TICKS);
                // Dust is emitted only in this branch, so it stops on release, on dismount and on
                // the firing tick together with the hum.
                readyGlow(rider);
            }
        }
    }

    /** Ridden readiness shared by cast + dust feedback: reloaded AND held-charge met, [0..1]. */
    public float fireReadiness() {
        // Fraction of the cooldown elapsed: with a 50-tick cooldown and 25 ticks left this is 0.5,
        // and it reaches 1 at cooldown 0.
        float reload = (float) (FIREBALL_COOLDOWN_TICKS - fireballCooldown) / FIREBALL_COOLDOWN_TICKS;
        // Fraction of the minimum hold met, capped at 1: 3 held ticks of 6 give 0.5, 10 give 1.
        float armed = Math.min(1.0f, (float) fireballCharge / FIREBALL_MIN_CHARGE_TICKS);
        // Taking the smaller value means readiness is 1 only when both reloaded and armed; the
        // outer clamp keeps the result within [0, 1].
        return Math.max(0.0f, Math.min(1.0f, Math.min(reload, armed)));
    }

    private void chargeAndFire(net.minecraft.world.entity.LivingEntity rider, boolean sprintHeld) {
        // Nothing advances while disabled, cooldown included.
        if (!FIREBALL_ENABLED || level().isClientSide()) return;
        // Decremented before the release check, so a release on the tick the cooldown reaches 0
        // can already fire.
        if (fireballCooldown > 0) fireballCooldown--;
        // One increment per tick the sprint is held by a rider of a tamed mount; the release tick
        // adds nothing because sprintHeld is false then.
        if (sprintHeld && isTamed() && rider != null) fireballCharge++;
        boolean justReleased = sprintWasHeld && !sprintHeld;
        // Stored on every call, so the release edge is seen only once per press.
        sprintWasHeld = sprintHeld;
        // Not a release: charging continues while held, but losing the rider or the tame state
        // mid-hold drops the charge to 0.
        if (!justReleased) { if (!(sprintHeld && isTamed() && rider != null)) fireballCharge = 0; return; }
        // The charge is used up on every release, fired or not, so releasing during cooldown or
        // too early needs a fresh press.
        int held = fireballCharge; fireballCharge = 0;
        // Example: holding 4 ticks then releasing gives held 4, below 6, so nothing fires; holding
        // 6 or more with cooldown 0 fires.
        if (held < FIREBALL_MIN_CHARGE_TICKS || fireballCooldown > 0 || !isTamed() || rider == null) return;
        if (!(level() instanceof net.minecraft.server.level.ServerLevel sl)) return;
        Vec3 look = rider.getLookAngle().normalize();
        // The rider is passed to the constructor along with a velocity of 0.35 per tick along the
        // normalized look vector.
        NightmareFireball ball = new NightmareFireball(ModEntities.NIGHTMARE_FIREBALL, rider, look.scale(0.35), sl);
        Vec3 muzzle = rider.getEyePosition().add(look.scale(FIREBALL_MUZZLE));
        // Position is set after construction and before the entity is added, so it enters the
        // level at the muzzle point.
        ball.setPos(muzzle.x, muzzle.y, muzzle.z);
        ball.setItem(new ItemStack(Items.FIRE_CHARGE));
        sl.addFreshEntity(ball);
        // Set only after the fireball is added; fireballStep reads this exact value to detect the
        // firing tick.
        fireballCooldown = FIREBALL_COOLDOWN_TICKS;
        FIREBALLS_FIRED.incrementAndGet();
        playSound(net.minecraft.sounds.SoundEvents.FIRECHARGE_USE, 1.0f, 0.8f);
    }

    /** Ready-dust around the mount while the shot is held; density follows readiness. */
    public static int GLOW_MAX_PARTICLES = 4;
    public static final int GLOW_COLOR = 0xD01010; // deep red
    /** Counter: total dust particles sent. */
    public static final java.util.concurrent.atomic.AtomicInteger GLOW_SENT = new java.util.concurrent.atomic.AtomicInteger();

    private void readyGlow(net.minecraft.world.entity.LivingEntity rider) {
        if (!(level() instanceof net.minecraft.server.level.ServerLevel sl)) return;
        if (!isTamed() || rider == null || !FIREBALL_ENABLED) return;
        // No particles at zero readiness.
        int n = (int) (fireReadiness() * GLOW_MAX_PARTICLES);
        if (n <= 0) return;
        // Centred at 60% of the mount's height, spread by 0.6 of its width sideways and 0.4 of its
        // height vertically, with speed 0.
        sl.sendParticles(new net.minecraft.core.particles.DustParticleOptions(GLOW_COLOR, 1.0f),
                getX(), getY() + getBbHeight() * 0.6, getZ(),
                n, getBbWidth() * 0.6, getBbHeight() * 0.4, getBbWidth() * 0.6, 0.0);
        GLOW_SENT.addAndGet(n);
    }
    /**
     * Synced so both sides see the count that pacified() reads; the default of 0 is set in
     * defineSynchedData.
     */
    private static final EntityDataAccessor<Integer> CARROTS_FED =
            SynchedEntityData.defineId(NightmareEntity.class, EntityDataSerializers.INT);

    public NightmareEntity(EntityType<? extends NightmareEntity> type, Level level) {
        super(type, level);
    }

    // --- Nether power: extra walking speed in the NETHER while RIDDEN ---
    private static final Identifier NETHER_SPEED_ID =
            Identifier.fromNamespaceAndPath("jrhequines", "nether_speed");
    public static final double NETHER_RIDDEN_SPEED_MULT = 2.5;
    /** Base-multiplied speed bonus → MOVEMENT_SPEED × (1+1.5) = ×{@link #NETHER_RIDDEN_SPEED_MULT}
     *  while ridden in the Nether. */
    public static final double NETHER_SPEED_BONUS = 1.5;
    /**
     * One shared instance applied as a transient modifier, so it is not written to save data; its
     * ID is what updateNetherSpeed and netherModifierCount match on.
     */
    private static final AttributeModifier NETHER_SPEED =
            new AttributeModifier(NETHER_SPEED_ID, NETHER_SPEED_BONUS,
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

    /** In the Nether a ridden jump reaches this multiple of the normal apex; the extra fall is forgiven on
     *  landing (fall distance measured from the takeoff height). */
    public static final double NETHER_JUMP_APEX_MULT = 2.0;
    /** Grace ticks a takeoff stays armed for fall forgiveness while the mount has not yet left the ground. */
    public static final int JUMP_FALL_ARM_TICKS = 20;
    /**
     * Y at a grounded jump start; causeFallDamage limits the fall to the drop below it.
     */
    private double  jumpTakeoffY;

    /** Applies the Nether speed modifier while ridden in the Nether, removes it otherwise. */
    public void updateNetherSpeed() {
        var inst = getAttribute(Attributes.MOVEMENT_SPEED);
        if (inst == null) return;
        boolean inNether = level().dimension() == Level.NETHER;
        // Runs every server tick: add-or-update keeps one copy while ridden in the Nether, and
        // removal by ID strips it once the rider leaves or the mount is in another dimension.
        if (inNether && getControllingPassenger() != null) inst.addOrUpdateTransientModifier(NETHER_SPEED);
        else inst.removeModifier(NETHER_SPEED_ID);
    }
    public int netherModifierCount() {
        var inst = getAttribute(Attributes.MOVEMENT_SPEED);
        if (inst == null) return 0;
        // Counts modifiers carrying the nether_speed ID, so it reports whether the bonus is
        // currently applied.
        return (int) inst.getModifiers().stream().filter(m -> m.id().equals(NETHER_SPEED_ID)).count();
    }

    // Remove the nether_speed modifier while out of the Nether or unridden (prevents a stale bonus).
    // ID-filtered — never clobbers other speed modifiers.
    @Override
    public void tick() {
        super.tick();
        // Runs on both sides after the vanilla tick and changes the motion used by the next
        // movement step.
        floatInLava(); // keep the Nightmare on the lava surface instead of sinking
        // Speed and jump-arm state are kept only on the server, where jumps are armed and fall
        // damage is settled.
        if (!level().isClientSide()) { updateNetherSpeed(); jumpFallTick(); }
    }

    // === LAVA WALKING ===

    /** Fluid the mount may STAND on, surfacing instead of sinking. */
    public boolean canStandOnFluid(FluidState fluid) {
        // Only the lava tag counts; water and any other fluid return false.
        return fluid.is(FluidTags.LAVA);
    }

    /** Immunity while riding the Nightmare: damage in the {@code minecraft:is_fire} tag is refused for its rider. */
    public static boolean riderFireproof(net.minecraft.world.entity.Entity victim,
            net.minecraft.world.damagesource.DamageSource source) {
        // Only the direct vehicle is checked, so a passenger riding another passenger is not
        // covered; both the mount check and the tag must hold.
        return victim.getVehicle() instanceof NightmareEntity
                && source.is(net.minecraft.tags.DamageTypeTags.IS_FIRE);
    }

    /** Puts out any fire on a rider of the Nightmare. */
    public static void clearRiderFire(net.minecraft.world.entity.Entity rider) {
        // Either lingering fire ticks or the fire flag is enough to trigger the clear; entities
        // not riding a Nightmare are left untouched.
        if (rider.getVehicle() instanceof NightmareEntity
                && (rider.getRemainingFireTicks() > 0 || rider.isOnFire())) {
            rider.clearFire();
            rider.setSharedFlagOnFire(false); // the entity-data flag would otherwise keep rendering the burning state
        }
    }

    /** Drift UP in lava so the mount floats on the surface instead of sinking — but only count as standing once
     *  the cell above is no longer lava (otherwise we're still below the surface). */
    private void floatInLava() {
        if (!isInLava()) return;
        net.minecraft.world.phys.shapes.CollisionContext ctx =
                net.minecraft.world.phys.shapes.CollisionContext.of(this);
        // The surface counts as reached only when the entity is above the lava's collision shape
        // in its block and the block above holds no lava.
        boolean surfaceReached =
                ctx.isAbove(getLiquidCollisionShape(), blockPosition(), true)
                        && !level().getFluidState(blockPosition().above()).is(FluidTags.LAVA);
        // Otherwise velocity is halved and nudged up by 0.05 each tick; this step alone takes a
        // falling -0.4 to -0.15, then -0.025, then 0.0375, settling toward 0.1 upward.
        if (surfaceReached) setOnGround(true);
        else setDeltaMovement(getDeltaMovement().scale(0.5).add(0, 0.05, 0));
    }

    // Fire overlay.
    @Override
    public boolean showFlame() {
        return true;
    }

    @Override
    public com.soldelio.jrhequines.entity.variant.HorseVariant.Palette variantPalette() {
        return com.soldelio.jrhequines.entity.variant.HorseVariant.Palette.NIGHTMARE;
    }

    // ---------------- Data ----------------
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // The parent's entries are defined first; new entities start with zero carrots.
        builder.define(CARROTS_FED, 0);
    }

    public int getCarrotsFed() { return this.entityData.get(CARROTS_FED); }
    public void setCarrotsFed(int count) { this.entityData.set(CARROTS_FED, count); }

    /** Calm once tamed or after 5 golden carrots. */
    private boolean pacified() {
        // Either condition is enough, so a mount fed 5 carrots stays calm even while untamed.
        return isTamed() || getCarrotsFed() >= CARROT_THRESHOLD;
    }

    // ---------------- Hostile AI ----------------
    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Priority 1 melee attack at 1.3 times speed; with the false flag it does not keep chasing
        // a target it cannot see.
        this.goalSelector.addGoal(1, new net.minecraft.world.entity.ai.goal.MeleeAttackGoal(this, 1.3D, false));
        // Looks for players about once every 10 ticks, needs line of sight, and accepts a
        // candidate only while the mount is not pacified.
        this.targetSelector.addGoal(2, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(
                this, Player.class, 10, true, false, (entity, level) -> !pacified()));
    }

    // ---------------- Feeding (golden carrots only — any other item does nothing) ----------------
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Feeding is only while not pacified; afterwards fall through to normal interactions.
        if (!pacified()) {
            if (stack.is(Items.GOLDEN_CARROT)) {
                if (!this.level().isClientSide()) {
                    // Creative players keep the carrot; the count goes up either way.
                    if (!player.getAbilities().instabuild) stack.shrink(1);
                    setCarrotsFed(getCarrotsFed() + 1);
                    setTarget(null);
                    boolean nowCalm = getCarrotsFed() >= CARROT_THRESHOLD;
                    this.level().broadcastEntityEvent(this, (byte) (nowCalm ? 7 : 6)); // heart / smoke
                }
                // SUCCESS on both sides, but only the server changes the count and broadcasts the
                // event.
                return InteractionResult.SUCCESS;
            }
            // Not pacified + non-carrot: nothing happens.
            return InteractionResult.FAIL;
        }
        // Until pacified, non-carrot items return FAIL above, so the inherited interaction
        // handling runs only once the mount is pacified.
        return super.mobInteract(player, hand);
    }

    // ---------------- Nether jump ----------------

    public boolean inNether() {
        return this.level().dimension() == Level.NETHER;
    }

    /** Apex multiplier for a ridden jump: 2× in the Nether, 1× elsewhere. */
    public double netherJumpApexMultiplier() { return inNether() ? NETHER_JUMP_APEX_MULT : 1.0; }

    /** After the normal kick, re-solve the upward speed so the flight reaches the multiplied apex. */
    @Override
    protected void executeRidersJump(float amount, Vec3 input) {
        super.executeRidersJump(amount, input);
        // k is 2 in the Nether and 1 elsewhere; at 1 the vanilla jump is left as it is.
        double k = netherJumpApexMultiplier();
        Vec3 motion = getDeltaMovement();
        // Only an upward launch is rescaled; a zero or downward vertical speed has no apex to
        // multiply.
        if (k != 1.0 && motion.y > 0.0) {
            double gravity = getGravity();
            // Doubles the apex height, not the speed: with gravity 0.08, a vy of 0.5 peaks near
            // 1.72 blocks, so the bisection looks for a speed peaking near 3.44, which is less
            // than twice 0.5 because height grows faster than speed.
            setDeltaMovement(motion.x, launchForApex(apexOf(motion.y, gravity) * k, gravity), motion.z);
        }
    }

    /**
     * Set to 20 on a grounded jump start, counted down only while the mount stays on the ground,
     * and cleared by the landing that uses it.
     */
    private int     jumpFallArm;     // ticks left for an armed takeoff to leave the ground
    /**
     * Once true, the arm stops counting down and stays until causeFallDamage uses it.
     */
    private boolean jumpAirborne;    // the armed takeoff has left the ground

    /** Arms fall forgiveness for a jump started on the ground. */
    @Override
    public void handleStartJump(int jumpPower) {
        super.handleStartJump(jumpPower);
        // Only jumps started on the ground, on the server, are armed; a jump request in mid-air
        // leaves the previous state as it is.
        if (!level().isClientSide() && this.onGround()) {
            jumpTakeoffY = getY();
            jumpFallArm = JUMP_FALL_ARM_TICKS;
            jumpAirborne = false;
        }
    }

    /** Marks the armed jump airborne once it leaves the ground; while still grounded the arm counts down. */
    private void jumpFallTick() {
        if (jumpFallArm <= 0) return;
        // Any tick off the ground marks the jump airborne; after that the countdown no longer
        // applies.
        if (!this.onGround()) jumpAirborne = true;
        else if (!jumpAirborne && --jumpFallArm <= 0) jumpFallArm = 0;
    }

    /** For an armed, airborne jump the fall is measured from the takeoff height. */
    @Override
    public boolean causeFallDamage(double fallDistance, float damageMultiplier,
            net.minecraft.world.damagesource.DamageSource damageSource) {
        // Only an armed jump that actually left the ground is adjusted; other falls keep the
        // distance they were given.
        if (jumpFallArm > 0 && jumpAirborne) {
            // Caps the fall at the drop below takeoff and never raises it: landing level with the
            // takeoff gives 0, landing 3 blocks lower gives at most 3.
            fallDistance = Math.min(fallDistance, Math.max(0.0, jumpTakeoffY - getY()));
            // Disarmed after one landing, so later falls are measured normally.
            jumpFallArm = 0;
            jumpAirborne = false;
        }
        return super.causeFallDamage(fallDistance, damageMultiplier, damageSource);
    }

    /** Peak height of a flight launched at vy (simulated tick by tick with gravity and air drag). */
    static double apexOf(double vy, double gravity) {
        double y = 0.0, best = 0.0;
        // Each tick: move by vy, then subtract gravity and apply 0.98 drag; stops once vy is no
        // longer positive or after 1000 ticks, and returns 0 for a non-positive launch.
        for (int i = 0; i < 1000 && vy > 0.0; i++) { y += vy; best = Math.max(best, y); vy = (vy - gravity) * 0.98; }
        return best;
    }

    /** The launch speed whose simulated apex is {@code target}, found by bisection. */
    static double launchForApex(double target, double gravity) {
        // Search range is 0 to 16 per tick; a target above the apex reached at 16 ends with a
        // result near 16. Bisection relies on the apex growing with launch speed.
        double lo = 0.0, hi = 16.0;
        // 60 halvings narrow the 16-wide interval to about 1.4e-17.
        for (int i = 0; i < 60; i++) {
            double mid = (lo + hi) * 0.5;
            if (apexOf(mid, gravity) < target) lo = mid; else hi = mid;
        }
        return (lo + hi) * 0.5;
    }

    // ---------------- Persistence ----------------
    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("CarrotsFed", getCarrotsFed());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A save without the key restores 0, an unfed Nightmare.
        setCarrotsFed(input.getIntOr("CarrotsFed", 0));
    }

    // --- Sounds: [ambient, hurt, death] array per beast.
    @Override protected net.minecraft.sounds.SoundEvent getHurtSound(net.minecraft.world.damagesource.DamageSource s) { return ModSounds.SOUNDS_BY_KIND.get("nightmare")[1]; }
    /**
     * Each call fetches the "nightmare" array again; nothing is cached.
     */
    @Override protected net.minecraft.sounds.SoundEvent getDeathSound() { return ModSounds.SOUNDS_BY_KIND.get("nightmare")[2]; }
    @Override protected net.minecraft.sounds.SoundEvent getAmbientSound() { return ModSounds.SOUNDS_BY_KIND.get("nightmare")[0]; }
}
