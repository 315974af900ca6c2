/* Stand-in of the host's (Minecraft's) class: any thing in a level, with plain movement and riding. */
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final EntityDataAccessor<Boolean> ON_FIRE = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.BOOLEAN);
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    private final EntityType<?> type;
    private final Level level;
    private final int id = NEXT_ID.getAndIncrement();
    private final UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    public float yRotO, xRotO;
    private boolean onGround;
    public double fallDistance;
    public int tickCount;
    /** Set when the server moved the entity and clients must be told. */
    public boolean syncVelocity;
    private boolean invisible;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private int remainingFireTicks;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        builder.define(ON_FIRE, false);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void addAdditionalSaveData(ValueOutput output);
    protected abstract void readAdditionalSaveData(ValueInput input);

    // ---- identity ----
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    /**
     * This stub always builds the name from the type's key, so minecraft:horse gives
     * entity.minecraft.horse. Minecraft uses a custom name when one is set and adds team
     * formatting and a hover event.
     */
    public Component getDisplayName() { return Component.translatable("entity." + String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(type)).replace(':', '.')); }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return DAMAGE_SOURCES; }
    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    /**
     * This stub only sets a flag, so the entity stays in its vehicle's and passengers' lists.
     * Minecraft also takes it out of the level.
     */
    public void discard() { removed = true; }
    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean invisible) { this.invisible = invisible; }
    public boolean isAttackable() { return true; }
    public boolean skipAttackInteraction(Entity attacker) { return false; }
    public boolean fireImmune() { return type.fireImmune(); }
    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

    // ---- position and motion ----
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }
    public void push(double dx, double dy, double dz) { deltaMovement = deltaMovement.add(dx, dy, dz); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float v) { yRot = v; }
    public void setXRot(float v) { xRot = v; }
    protected void setRot(float yRot, float xRot) { this.yRot = yRot % 360.0F; this.xRot = xRot % 360.0F; }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }
    public float getEyeHeight() { return getBbHeight() * 0.85F; }
    public Vec3 getEyePosition() { return new Vec3(x, y + getEyeHeight(), z); }
    /**
     * This stub gives every entity 0.08, items included. Minecraft gives plain entities their own
     * default (0.04 for items) and living ones the gravity attribute.
     */
    public double getGravity() { return 0.08; }

    public AABB getBoundingBox() {
        double w = getBbWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    /** The unit vector the entity looks along. */
    public Vec3 getLookAngle() {
        float p = xRot * Mth.DEG_TO_RAD, yw = -yRot * Mth.DEG_TO_RAD;
        return new Vec3(Mth.sin(yw) * Mth.cos(p), -Mth.sin(p), Mth.cos(yw) * Mth.cos(p));
    }

    public double distanceToSqr(Entity other) { return distanceToSqr(other.x, other.y, other.z); }
    public double distanceToSqr(double ox, double oy, double oz) { double dx = x - ox, dy = y - oy, dz = z - oz; return dx * dx + dy * dy + dz * dz; }

    /** Adds input, turned by the entity's yaw and scaled by speed, to the motion. */
    public void moveRelative(float speed, Vec3 input) {
        double len = input.lengthSqr();
        if (len < 1.0E-7) return;
        Vec3 v = (len > 1.0 ? input.normalize() : input).scale(speed);
        float s = Mth.sin(yRot * Mth.DEG_TO_RAD), c = Mth.cos(yRot * Mth.DEG_TO_RAD);
        deltaMovement = deltaMovement.add(v.x() * c - v.z() * s, v.y(), v.z() * c + v.x() * s);
    }

    /** Moves by the motion; lands on the top of solid blocks (or fluids it can stand on) below. */
    public void move(Vec3 motion) {
        double ny = y + motion.y();
        boolean landed = false;
        if (motion.y() <= 0) {
            int bx = Mth.floor(x + motion.x()), bz = Mth.floor(z + motion.z());
            for (int by = Mth.floor(y - 1.0E-6); by >= Mth.floor(ny) - 1; by--) {
                BlockPos p = new BlockPos(bx, by, bz);
                double top = level.getBlockState(p).isSolid() ? by + 1.0
                        : standsOn(level.getFluidState(p)) ? by + level.getFluidState(p).getOwnHeight() : Double.NaN;
                if (!Double.isNaN(top) && top >= ny && top <= y + 1.0E-6) { ny = top; landed = true; break; }
            }
        }
        if (!landed && motion.y() < 0) fallDistance -= motion.y();
        x += motion.x();
        z += motion.z();
        y = ny;
        onGround = landed;
        if (landed) {
            deltaMovement = new Vec3(deltaMovement.x(), 0, deltaMovement.z());
            if (fallDistance > 0 && level instanceof ServerLevel) causeFallDamage(fallDistance, 1.0F, damageSources().fall());
            fallDistance = 0;
        }
        if (isInLava()) fallDistance = 0;
    }

    /** Whether the entity may stand on the top of this fluid. */
    protected boolean standsOn(FluidState fluid) { return false; }

    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) { return false; }

    /**
     * This stub checks only the block at the feet; Minecraft checks fluid heights across the whole
     * bounding box.
     */
    public boolean isInLava() { return level.getFluidState(blockPosition()).is(FluidTags.LAVA); }

    /** The fluid's shape in the entity's block. */
    public VoxelShape getLiquidCollisionShape() { return new VoxelShape(level.getFluidState(blockPosition()).getOwnHeight()); }

    // ---- ticking ----
    public void tick() { baseTick(); }

    public void baseTick() {
        if (level.isClientSide()) return;
        if (isInLava() && !fireImmune()) {
            setRemainingFireTicks(Math.max(remainingFireTicks, 300));
            hurtServer((ServerLevel) level, damageSources().lava(), 4.0F);
        }
        // Water never puts out the fire in this stub, unlike in Minecraft.
        if (remainingFireTicks > 0) {
            if (fireImmune()) remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            else {
                if (remainingFireTicks % 20 == 0) hurtServer((ServerLevel) level, damageSources().onFire(), 1.0F);
                remainingFireTicks--;
            }
        }
        setSharedFlagOnFire(remainingFireTicks > 0);
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }

    // ---- fire ----
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }
    public void clearFire() { remainingFireTicks = 0; }
    public boolean isOnFire() { return !fireImmune() && (remainingFireTicks > 0 || entityData.get(ON_FIRE)); }
    public void setSharedFlagOnFire(boolean onFire) { entityData.set(ON_FIRE, onFire); }

    // ---- riding ----
    public Entity getVehicle() { return vehicle; }
    public boolean isPassenger() { return vehicle != null; }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    public List<Entity> getPassengers() { return passengers; }
    public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }
    public boolean hasPassenger(Entity e) { return passengers.contains(e); }
    public LivingEntity getControllingPassenger() { return null; }
    public Entity getRootVehicle() { Entity e = this; while (e.vehicle != null) e = e.vehicle; return e; }

    /**
     * This stub refuses while the entity is already riding and never asks the mount. Minecraft
     * leaves the old vehicle first and checks whether the mount accepts the passenger.
     */
    public boolean startRiding(Entity mount) {
        if (mount == this || vehicle != null) return false;
        vehicle = mount;
        mount.passengers.add(this);
        mount.positionRider(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle == null) return;
        vehicle.passengers.remove(this);
        vehicle = null;
    }

    /** Puts a passenger on top of this entity. */
    public void positionRider(Entity passenger) { passenger.setPos(x, y + getBbHeight() * 0.75, z); }

    // ---- sounds, drops, saving ----
    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (sound != null) level.playSound(null, x, y, z, sound, getSoundSource(), volume, pitch);
    }

    /**
     * This stub spawns the item at the feet with no pickup delay; Minecraft sets the default
     * pickup delay.
     */
    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.addFreshEntity(item);
        return item;
    }

    public ItemEntity spawnAtLocation(ServerLevel level, ItemLike item) { return spawnAtLocation(level, new ItemStack(item)); }

    /**
     * This stub writes only the position and fire ticks, under its own keys. Minecraft writes
     * position, motion and rotation as lists, plus the UUID and many flags.
     */
    public void saveWithoutId(ValueOutput output) {
        output.putDouble("X", x); output.putDouble("Y", y); output.putDouble("Z", z);
        output.putInt("Fire", remainingFireTicks);
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        setPos(input.getDoubleOr("X", x), input.getDoubleOr("Y", y), input.getDoubleOr("Z", z));
        remainingFireTicks = input.getIntOr("Fire", 0);
        readAdditionalSaveData(input);
    }
}
