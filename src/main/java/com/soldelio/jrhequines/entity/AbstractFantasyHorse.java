package com.soldelio.jrhequines.entity;

import com.soldelio.jrhequines.entity.goal.FantasyBreedGoal;
import com.soldelio.jrhequines.entity.variant.HorseVariant;
import com.soldelio.jrhequines.entity.variant.VariantHolder;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

/**
 * Shared base for the fantasy horses, built on vanilla's {@link AbstractHorse}.
 *
 * <p>Subclasses differ through the {@link #hasHornAbilities()}, {@link #hasFallImmunity()} and
 * {@link #canFly()} switches; the {@link HorseVariant} coat is held here via {@link VariantHolder}.
 */
public abstract class AbstractFantasyHorse extends AbstractHorse
        implements FantasyHorseVisuals, VariantHolder {

    private static final float DEG = 0.017453292F;

    // ---- synced state ----------------------------------------------------------------------

    private static final EntityDataAccessor<Boolean> FLYING = SynchedEntityData.defineId(
            AbstractFantasyHorse.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Float> STAMINA = SynchedEntityData.defineId(
            AbstractFantasyHorse.class, EntityDataSerializers.FLOAT);
    /**
     * The {@link HorseVariant} slot, synced to clients.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.defineId(
            AbstractFantasyHorse.class, EntityDataSerializers.INT);

    // ---- server-authoritative flight bookkeeping -------------------------------------------

    /** Stamina dropped to zero mid-flight; locks flight until landing recharges past the lock threshold. */
    private boolean staminaLocked = false;

    // ---- stat ranges -----------------------------------------------------------------------
    // Flight speed rolls span FLIGHT_SPEED_MIN..FLIGHT_SPEED_MAX; health, speed and jump rolls
    // use the HEALTH_/SPEED_/JUMP_ ranges. The VANILLA_ constants record the vanilla horse tier.
    public static final double FLIGHT_SPEED_MIN = 0.12;
    public static final double FLIGHT_SPEED_MID = 0.1395;
    public static final double FLIGHT_SPEED_MAX = 0.159;
    public static final double VANILLA_HEALTH_MIN = 15;
    public static final double VANILLA_HEALTH_MAX = 30;
    public static final double VANILLA_SPEED_MIN = 0.1125;
    public static final double VANILLA_SPEED_MAX = 0.3375;
    public static final double VANILLA_JUMP_MIN = 0.4;
    public static final double VANILLA_JUMP_MAX = 1.0;
    public static final double HEALTH_MIN = 22;
    public static final double HEALTH_MAX = 36;
    public static final double SPEED_MIN = 0.1125;
    public static final double SPEED_MAX = 0.405;
    public static final double JUMP_MIN = 0.4;
    public static final double JUMP_MAX = 1.2;

    protected AbstractFantasyHorse(EntityType<? extends AbstractFantasyHorse> type, Level level) {
        super(type, level);
    }

    /** Overworld spawn rule: the standard animal spawn rules. */
    public static boolean checkSurfaceSpawn(EntityType<? extends AbstractHorse> type,
                                            ServerLevelAccessor level, EntitySpawnReason reason,
                                            BlockPos pos, net.minecraft.util.RandomSource random) {
        return Animal.checkAnimalSpawnRules(type, level, reason, pos, random);
    }

    /** Base attribute set: vanilla horse attributes plus health, speed, jump and gore damage. */
    public static AttributeSupplier.Builder baseAttributes() {
        return AbstractHorse.createBaseHorseAttributes()
                .add(Attributes.MAX_HEALTH, VANILLA_HEALTH_MAX)
                .add(Attributes.MOVEMENT_SPEED, 0.2375)
                .add(Attributes.JUMP_STRENGTH, (VANILLA_JUMP_MAX + VANILLA_JUMP_MIN) * 0.5)
                .add(Attributes.ATTACK_DAMAGE, UnicornAbilities.GORE_DAMAGE);
    }

    /** Base attributes plus a {@link Attributes#FLYING_SPEED}. */
    public static AttributeSupplier.Builder flyingAttributes() {
        return baseAttributes().add(Attributes.FLYING_SPEED, FLIGHT_SPEED_MID);
    }

    /**
     * Flight speed roll: a sum of three rolls, spanning {@link #FLIGHT_SPEED_MIN} to
     * {@link #FLIGHT_SPEED_MAX}.
     */
    public static double generateFlightSpeed(java.util.function.DoubleSupplier r) {
        return (1.2 + r.getAsDouble() * 0.13 + r.getAsDouble() * 0.13
                + r.getAsDouble() * 0.13) * 0.1;
    }

    /** Health roll — triangular distribution over [{@link #HEALTH_MIN}, {@link #HEALTH_MAX}] */
    public static double rollHealth(java.util.function.DoubleSupplier r) {
        return HEALTH_MIN + (r.getAsDouble() + r.getAsDouble()) * 0.5 * (HEALTH_MAX - HEALTH_MIN);
    }

    /** Speed roll — Irwin-Hall sample over [{@link #SPEED_MIN}, {@link #SPEED_MAX}] */
    public static double rollSpeed(java.util.function.DoubleSupplier r) {
        return irwinHall3(r, SPEED_MIN, SPEED_MAX);
    }

    /** Jump roll — Irwin-Hall sample over [{@link #JUMP_MIN}, {@link #JUMP_MAX}] */
    public static double rollJump(java.util.function.DoubleSupplier r) {
        return irwinHall3(r, JUMP_MIN, JUMP_MAX);
    }

    private static double irwinHall3(java.util.function.DoubleSupplier r, double min, double max) {
        return min + (r.getAsDouble() + r.getAsDouble() + r.getAsDouble()) / 3.0 * (max - min);
    }

    /** Roll all base-stat attributes and refill health. */
    protected void randomizeAttributes(net.minecraft.util.RandomSource random) {
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(rollHealth(random::nextDouble));
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(rollSpeed(random::nextDouble));
        getAttribute(Attributes.JUMP_STRENGTH).setBaseValue(rollJump(random::nextDouble));
        setHealth(getMaxHealth());
    }

    // ---- vanilla/subclass differentiation knobs --------------------------------------------

    /** Baby horses use vanilla's age-distinct feed sound. */
    @Override
    protected net.minecraft.sounds.SoundEvent getEatingSound() {
        return this.isBaby() ? net.minecraft.sounds.SoundEvents.HORSE_EAT_BABY
                : net.minecraft.sounds.SoundEvents.HORSE_EAT;
    }

    /** Horn/gore wiring. Default off. */
    protected boolean hasHornAbilities() { return false; }

    /** Fall immunity. Default off. */
    protected boolean hasFallImmunity() { return false; }

    /** Flight wiring. Default off. */
    protected boolean canFly() { return false; }

    /** Runs one target-selector tick. */
    public void targetSelectorTick() { targetSelector.tick(); }

    /** Whether a {@code NearestAttackableTargetGoal} is registered in the target selector. */
    public boolean hasTargetAcquisitionGoal() {
        return targetSelector.getAvailableGoals().stream()
            .anyMatch(w -> w.getGoal() instanceof net.minecraft.world.entity.ai.goal
                .target.NearestAttackableTargetGoal);
    }

    public double flightSpeed() {
        net.minecraft.world.entity.ai.attributes.AttributeInstance attribute =
            getAttribute(Attributes.FLYING_SPEED);
        return attribute == null ? FLIGHT_SPEED_MID : attribute.getBaseValue();
    }

    /** Whether this creature can fly. */
    public boolean isFlightCapable() { return canFly(); }

    /** Jump held: the synced client input on the server, the jumping flag otherwise. */
    protected static boolean jumpHeld(Player rider) {
        return rider instanceof ServerPlayer sp
            ? sp.getLastClientInput().jump() : rider.isJumping();
    }

    // ---- FantasyHorseVisuals ---------------------------------------------------------------

    @Override public boolean showHorn() { return hasHornAbilities(); }
    @Override public boolean showWings() { return canFly(); }
    @Override public boolean showFlame() { return false; }

    /** Whether the creature is airborne in flight. */
    public boolean isFlying() {
        return this.entityData.get(FLYING);
    }

    public void setFlying(boolean flying) {
        this.entityData.set(FLYING, flying);
    }

    public float getStamina() {
        return this.entityData.get(STAMINA);
    }

    public void setStamina(float stamina) {
        this.entityData.set(STAMINA, Mth.clamp(stamina, 0.0F, FlightStamina.MAX));
    }

    // ---- HorseVariant slot wiring (VariantHolder) ------------------------------------------

    @Override
    public int getVariantData() {
        return this.entityData.get(VARIANT);
    }

    @Override
    public void setVariantData(int packed) {
        this.entityData.set(VARIANT, packed);
    }

    /** The general palette; subclasses may override. */
    @Override
    public HorseVariant.Palette variantPalette() {
        return HorseVariant.Palette.GENERAL;
    }

    // ---- data + spawn ----------------------------------------------------------------------

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(FLYING, false);
        builder.define(FLAP_ARMED, false);
        builder.define(STAMINA, FlightStamina.MAX);
        builder.define(VARIANT, 0);
    }

    @Override
    public net.minecraft.world.entity.SpawnGroupData finalizeSpawn(
            ServerLevelAccessor level,
            net.minecraft.world.DifficultyInstance difficulty,
            EntitySpawnReason reason,
            net.minecraft.world.entity.SpawnGroupData data) {
        if (reason != EntitySpawnReason.BREEDING) {
            this.setVariantData(HorseVariant.roll(this.variantPalette(), this.random));
            if (this.canFly()) {
                net.minecraft.world.entity.ai.attributes.AttributeInstance flying =
                        this.getAttribute(Attributes.FLYING_SPEED);
                if (flying != null) {
                    flying.setBaseValue(generateFlightSpeed(this.random::nextDouble));
                }
            }
        }
        return super.finalizeSpawn(level, difficulty, reason, data);
    }

    // ---- goals -----------------------------------------------------------------------------

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Swap vanilla's BreedGoal for FantasyBreedGoal.
        this.goalSelector.removeAllGoals(g -> g instanceof BreedGoal);
        this.goalSelector.addGoal(2, new FantasyBreedGoal(this, 1.0));
        if (this.hasHornAbilities()) {
            UnicornAbilities.addGoreGoals(this, this.goalSelector, this.targetSelector);
        }
        // Added after the super-call's registrations.
        this.goalSelector.addGoal(4, new PanicGoal(this, 1.4));
    }

    // ---- mob interaction -------------------------------------------------------------------

    @Override
    public boolean canUseSlot(EquipmentSlot slot) {
        // Body armor only for living, grown, tamed horses.
        if (slot == EquipmentSlot.BODY) {
            return this.isAlive() && !this.isBaby() && this.isTamed();
        }
        return super.canUseSlot(slot);
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(net.minecraft.world.item.Items.GOLDEN_CARROT);
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        boolean canOpenInventory = !this.isBaby() && this.isTamed() && player.isSecondaryUseActive();
        if (canOpenInventory || this.isVehicle() || (this.isBaby() && player.isHolding(net.minecraft.world.item.Items.GOLDEN_DANDELION))) {
            return super.mobInteract(player, hand);
        }
        ItemStack item = player.getItemInHand(hand);
        if (!item.isEmpty()) {
            // HORSE_FOOD tagged items and golden carrots feed the horse.
            if (item.is(net.minecraft.tags.ItemTags.HORSE_FOOD) || this.isFood(item)) {
                return fedFood(player, item);
            }
            if (!this.isTamed()) {
                // Any other item upsets an untamed horse.
                this.makeMad();
                return InteractionResult.SUCCESS;
            }
        }
        return super.mobInteract(player, hand);
    }

    // ---- breeding --------------------------------------------------------------------------

    @Override
    public boolean canMate(Animal other) {
        if (other == this || !(other instanceof AbstractHorse)) return false;
        AbstractHorse horse = (AbstractHorse) other;
        return FantasyBreeding.canBreed(this, horse)
                && FantasyBreeding.ready(this) && FantasyBreeding.ready(horse);
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob mate) {
        return mate instanceof AbstractHorse
                ? FantasyBreeding.offspring(this, (AbstractHorse) mate, level) : null;
    }

    @Override
    protected net.minecraft.sounds.SoundEvent getAmbientSound() {
        return net.minecraft.sounds.SoundEvents.HORSE_AMBIENT;
    }

    // ---- mount tuning ----------------------------------------------------------------------

    @Override
    protected void executeRidersJump(float jumpStrength, Vec3 relative) {
        super.executeRidersJump(jumpStrength, relative);
        if (this.hasHornAbilities()) {
            UnicornAbilities.boostJump(this);
        }
    }

    // ---- fall immunity ---------------------------------------------------------------------

    @Override
    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        // Fall-immune creatures take no fall damage.
        if (this.hasFallImmunity()) return false;
        return super.causeFallDamage(fallDistance, multiplier, source);
    }

    // ---- flight + high jump ----------------------------------------------------------------

    @Override
    public void tick() {
        super.tick();
        // Rider regeneration.
        if (this.hasHornAbilities()) {
            UnicornAbilities.riderRegenTick(this);
        }
        // Self-regeneration.
        if (this.hasHornAbilities()) {
            UnicornAbilities.selfRegenTick(this);
        }
        if (!this.level().isClientSide()) {
            LivingEntity rider = this.getControllingPassenger();
            boolean sprintHeld = rider instanceof ServerPlayer sp
                && SprintKeyState.sprintHeld(sp);
            if (this.hasHornAbilities()) {
                UnicornAbilities.chargeStep(this, rider, sprintHeld);
            }
            if (this instanceof NightmareEntity nm) {
                nm.fireballStep(rider, sprintHeld);
            }
        }
        if (this.canFly() && !this.level().isClientSide()) {
            this.tickFlight();
        }
    }

    @Override
    public void onPlayerJump(int charge) {
        // Fliers always take the same fixed jump charge.
        super.onPlayerJump(this.canFly() ? FlightStamina.FIXED_JUMP_CHARGE : charge);
    }

    @Override
    public void handleStartJump(int charge) {
        super.handleStartJump(charge);
        if (this.canFly()) {
            this.mountedJumpTicks = 12;
        }
    }

    /**
     * Ticks left on a mounted jump press, set by {@link #handleStartJump}; while above zero the
     * flight state machine treats jump as held.
     */
    private int mountedJumpTicks = 0;

    public Vec3 debugRiddenInput(Player controller) {
        return this.getRiddenInput(controller, Vec3.ZERO);
    }

    public boolean mountedJumpActive() { return mountedJumpTicks > 0; }

    /** Whether flight is locked after running out of stamina. */
    public boolean isStaminaLocked() { return staminaLocked; }

    /** Flight tick clock, advanced once per flight tick. */
    public int flightClock() { return flightClock; }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // A ridden horse's hit counts as an attack by its rider.
        if (this.getControllingPassenger() instanceof Player rider) {
            float base = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
            var src = this.damageSources().playerAttack(rider);
            boolean ok = target.hurtServer(level, src, base);
            if (ok && target instanceof LivingEntity living) {
                this.setLastHurtMob(living);
            }
            return ok;
        }
        // A tamed horse marks a non-player victim as hurt by its owner.
        if (this.isTamed() && !(target instanceof Player)
            && target instanceof LivingEntity living
            && this.getOwner() instanceof Player owner
            && owner.level() == level) {
            living.setLastHurtByPlayer(owner, 100);
        }
        return super.doHurtTarget(level, target);
    }
    /** Built-up charge ticks. */
    private int chargeBuild;
    /** Hum loop sound and the tick at which it restarts. */
    public net.minecraft.sounds.SoundEvent humSound;
    public int humRestartAt;

    public int chargeBuild() { return chargeBuild; }

    public void setChargeBuild(int ticks) { this.chargeBuild = ticks; }

    /** Synced flap latch: set while the wings beat, which adds lift and slows travel. */
    private static final EntityDataAccessor<Boolean> FLAP_ARMED = SynchedEntityData.defineId(
        AbstractFantasyHorse.class, EntityDataSerializers.BOOLEAN);

    public boolean isFlapArmed() { return this.entityData.get(FLAP_ARMED); }

    private void setFlapArmed(boolean armed) { this.entityData.set(FLAP_ARMED, armed); }

    @Override
    public void travel(Vec3 input) {
        if (this.canFly() && this.isFlying() && this.isVehicle()) {
            // Flapping cuts flight travel speed to 70%.
            float speedMod = this.isFlapArmed() ? FlightStamina.CLIMB_SPEED_MULT : FlightStamina.GLIDE_SPEED_MULT;
            float effectiveSpeed = (float) this.getAttributeValue(Attributes.FLYING_SPEED) * 5f / 3f * speedMod;
            this.travelFlying(input, effectiveSpeed, effectiveSpeed, effectiveSpeed);
        } else {
            super.travel(input);
        }
    }

    @Override
    protected Vec3 getRiddenInput(Player rider, Vec3 relative) {
        if (this.canFly() && this.isFlying()) {
            float strafe = rider.xxa;
            float forward = 0.0f;
            float jump = 0.0f;
            if (rider.zza != 0.0f) {
                float cosPitch = Mth.cos(rider.getXRot() * DEG);
                float sinPitch = -Mth.sin(rider.getXRot() * DEG);
                if (rider.zza < 0.0f) {
                    cosPitch *= -0.5f;
                    sinPitch *= -0.5f;
                }
                forward = cosPitch;
                jump += sinPitch;
            }
            // Lift while flapping, sink while gliding.
            jump += this.isFlapArmed() ? FlightStamina.FLAP_UP : -FlightStamina.GLIDE_SINK;
            // Input scales with the flying speed attribute.
            float fSpeed = (float) this.getAttributeValue(Attributes.FLYING_SPEED);
            return new Vec3(strafe, jump, forward).scale(3.9f * fSpeed);
        }
        return super.getRiddenInput(rider, relative);
    }

    @Override
    protected void tickRidden(Player player, Vec3 movement) {
        super.tickRidden(player, movement);
        if (this.canFly() && this.isFlying()) {
            float yRotD = this.getYRot() + Mth.wrapDegrees(player.getYRot() - this.getYRot()) * FlightStamina.TURN_RATE;
            float xRotD = player.getXRot() * FlightStamina.PITCH_DAMP;
            this.setRot(yRotD, xRotD);
            this.yBodyRot = this.yHeadRot = yRotD;
            this.yRotO = yRotD;
        }
    }

    // ---- flight state machine (stamina-gated hover) -----------------------------------------

    /** Ticks between stamina-costing wing beats while jump stays held. */
    private static final int FLAP_WALK_COOLDOWN_TICKS = 12;

    /** Jump state from the previous flight tick, for rising-edge detection. */
    private boolean jumpWasDown = false;
    private int flapBeatTicks = 0;
    private int lastJumpPressTick = -1000;
    /** Flight tick clock, passed to {@link #stepFlight} as the current time. */
    private int flightClock = 0;

    private void tickFlight() {
        // Resting on the floor with little vertical motion counts as grounded even when
        // onGround() is false.
        boolean onGround = this.onGround() || (Math.abs(this.getDeltaMovement().y) <= 0.08
                && !this.level().noCollision(this, this.getBoundingBox().move(0, -0.0625, 0)));
        LivingEntity rider = this.getControllingPassenger();
        boolean jumpDown = (rider instanceof Player p && AbstractFantasyHorse.jumpHeld(p)) || this.mountedJumpTicks > 0;
        if (this.mountedJumpTicks > 0) this.mountedJumpTicks--;
        boolean wasFlying = this.isFlying();

        stepFlight(onGround, jumpDown, ++this.flightClock);

        // Out-of-breath cue: cloud puffs while flying on low stamina.
        if (this.isFlying() && this.getStamina() < FlightStamina.LOW_WARN && this.tickCount % 6 == 0
                && this.level() instanceof ServerLevel sl) {
            sl.sendParticles(net.minecraft.core.particles.ParticleTypes.CLOUD,
                    this.getX(), this.getY() + 1.4, this.getZ(), 2, 0.3, 0.2, 0.3, 0.01);
        }

        // Breath cue when a stamina lock ends the flight.
        if (wasFlying && !this.isFlying() && this.staminaLocked) {
            this.playSound(net.minecraft.sounds.SoundEvents.HORSE_BREATHE, 0.7F, 0.9F);
        }
    }

    /**
     * The flight state machine, server-side: run from {@link #tickFlight}, and public so it can
     * be driven directly.
     *
     * <p>Holding jump with stamina left starts or keeps flight; a press costs a wing beat at once,
     * and a held button costs one every {@link #FLAP_WALK_COOLDOWN_TICKS}. Releasing jump ends
     * the flap; running out of stamina locks flight until the horse rests on the ground.
     */
    public void stepFlight(boolean onGround, boolean jumpDown, int now) {
        float beforeStamina = this.getStamina();
        boolean fly = false;
        boolean risingEdge = jumpDown && !this.jumpWasDown;

        boolean armFly = jumpDown && !staminaLocked && this.getStamina() > 0.0f;
        if (onGround && !armFly) {
            this.setFlying(false);
            this.setFlapArmed(false); // a landed horse walks — the latch clears
            this.flapBeatTicks = 0;
        }

        // Full-stillness regen: not flying, near-zero horizontal momentum
        if (onGround && !this.isFlying()
            && this.getDeltaMovement().horizontalDistanceSqr() < FlightStamina.REST_SPEED_EPS_SQR) {
            this.setStamina(this.getStamina() + FlightStamina.RECHARGE_RATE);
        }

        // Unlock once grounded with enough stamina
        if (onGround && this.getStamina() >= FlightStamina.REENGAGE_THRESHOLD) {
            this.staminaLocked = false;
        }

        // Flight logic: eligible when jump is held and stamina is available
        if (!onGround || (armFly)) {
            if (!this.isFlying() && armFly) {
                fly = true;
            } else if (this.isFlying() && armFly) {
                fly = true;
            }
            if (fly) {
                if (!this.isFlying()) {
                    this.setFlying(true);
                }
                // Rising edge = an immediate flap; while held, one flap every FLAP_WALK_COOLDOWN_TICKS.
                if (risingEdge) {
                    this.setStamina(this.getStamina() - FlightStamina.FLAP_COST);
                    this.flapBeatTicks = 0;
                } else if (++this.flapBeatTicks >= FLAP_WALK_COOLDOWN_TICKS) {
                    this.setStamina(this.getStamina() - FlightStamina.FLAP_COST);
                    this.flapBeatTicks = 0;
                }
                this.setFlapArmed(true);
            }
            if (this.isFlying()) {
                float drain = jumpDown && this.isFlapArmed() ? FlightStamina.CLIMB_DRAIN : FlightStamina.GLIDE_DRAIN;
                this.setStamina(this.getStamina() - drain);
                if (!jumpDown) {
                    // Releasing jump ends the flap.
                    this.setFlapArmed(false);
                    this.flapBeatTicks = 0;
                }
                if (this.getStamina() <= 0.0f) {
                    this.setStamina(0.0f);
                    this.setFlapArmed(false); // out of stamina — the wings stop and flight locks
                    this.staminaLocked = true;
                }
                // Flight aerial — drain only when jump held (passive gliding is free)
            }
        }

        if (risingEdge) this.lastJumpPressTick = now;
        this.jumpWasDown = jumpDown;

        // Airborne, stamina may only drain, never grow.
        if (!onGround && this.getStamina() > beforeStamina) {
            this.setStamina(beforeStamina);
        }
    }

    @Override
    protected void addAdditionalSaveData(net.minecraft.world.level.storage.ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("Variant", this.getVariantData());
        if (this.canFly()) {
            output.putFloat("FlightStamina", this.getStamina());
            output.putBoolean("FlightLocked", this.staminaLocked);
        }
    }

    @Override
    protected void readAdditionalSaveData(net.minecraft.world.level.storage.ValueInput input) {
        super.readAdditionalSaveData(input);
        this.setVariantData(input.getIntOr("Variant", 0));
        if (this.canFly()) {
            this.setStamina(input.getFloatOr("FlightStamina", FlightStamina.MAX));
            this.staminaLocked = input.getBooleanOr("FlightLocked", false);
        }
    }
}
