/* Stand-in of the host's (Minecraft's) class: an entity with health, attributes, equipment and plain walking. */
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> HEALTH = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);
    private final Map<Holder<Attribute>, AttributeInstance> attributes;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final List<MobEffectInstance> effects = new ArrayList<>();
    /** Strafe and forward input, -1 to 1. */
    public float xxa, zza;
    public float yBodyRot, yHeadRot;
    protected boolean jumping;
    private float speed;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private Player lastHurtByPlayer;
    private Entity lastHurtMob;
    protected boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = DefaultAttributes.getSupplier(type).createInstances();
        setHealth(getMaxHealth());
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(HEALTH, 1.0F); }

    // ---- attributes and health ----
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { AttributeInstance a = getAttribute(attribute); return a == null ? 0 : a.getValue(); }
    public double getAttributeBaseValue(Holder<Attribute> attribute) { AttributeInstance a = getAttribute(attribute); return a == null ? 0 : a.getBaseValue(); }
    public float getHealth() { return entityData.get(HEALTH); }
    public void setHealth(float h) { entityData.set(HEALTH, Math.max(0.0F, Math.min(h, getMaxHealth()))); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void heal(float amount) { if (getHealth() > 0) setHealth(getHealth() + amount); }
    @Override public boolean isAlive() { return super.isAlive() && !dead && getHealth() > 0; }
    public boolean isBaby() { return false; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public boolean isJumping() { return jumping; }
    public void setJumping(boolean jumping) { this.jumping = jumping; }

    // ---- equipment and effects ----
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public boolean canUseSlot(EquipmentSlot slot) { return true; }
    /**
     * This stub replaces any effect of the same kind outright. Minecraft merges them, keeping the
     * stronger or longer one, and may refuse the effect.
     */
    public void addEffect(MobEffectInstance effect) { effects.removeIf(e -> e.getEffect() == effect.getEffect()); effects.add(effect); }
    public List<MobEffectInstance> getActiveEffects() { return effects; }

    // ---- combat ----
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }
    public void setLastHurtByMob(LivingEntity mob) { lastHurtByMob = mob; lastHurtByMobTimestamp = tickCount; }
    /**
     * The memory time is ignored here; Minecraft keeps the player credited only for that many
     * ticks.
     */
    public void setLastHurtByPlayer(Player player, int memoryTicks) { lastHurtByPlayer = player; setLastHurtByMob(player); }
    public Player getLastHurtByPlayer() { return lastHurtByPlayer; }
    public void setLastHurtMob(Entity target) { lastHurtMob = target; }
    public Entity getLastHurtMob() { return lastHurtMob; }

    /** Whether this entity may fight the target: a living, attackable target that is no creative or spectating player. */
    public boolean canAttack(LivingEntity target) {
        return target.isAlive() && target.isAttackable() && !(target instanceof Player p && (p.isCreative() || p.isSpectator()));
    }

    /** Applies a hit: fire-immune types ignore fire; NeoForge's incoming-damage event may cancel it. */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // This stub has no invulnerability ticks, armor, resistance or knockback. Every call that
        // passes these checks takes the full amount, unlike in Minecraft.
        if (!isAlive()) return false;
        if (fireImmune() && source.is(DamageTypeTags.IS_FIRE)) return false;
        if (NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount)).isCanceled()) return false;
        if (source.getEntity() instanceof LivingEntity attacker) {
            if (attacker instanceof Player p) setLastHurtByPlayer(p, 100);
            else setLastHurtByMob(attacker);
        }
        setHealth(getHealth() - amount);
        level.broadcastEntityEvent(this, (byte) 2);
        if (getHealth() <= 0) die(source);
        else playSound(getHurtSound(source), 1.0F, 1.0F);
        return true;
    }

    public void die(DamageSource source) {
        // This stub removes the body at once and drops only equipment. Minecraft keeps the body
        // for a short death animation and also drops loot from its loot table.
        if (dead) return;
        dead = true;
        playSound(getDeathSound(), 1.0F, 1.0F);
        if (level() instanceof ServerLevel sl) dropEquipment(sl);
        level().broadcastEntityEvent(this, (byte) 3);
        discard();
    }

    protected void dropEquipment(ServerLevel level) {}
    protected SoundEvent getHurtSound(DamageSource source) { return null; }
    protected SoundEvent getDeathSound() { return null; }

    /** Falls past the safe distance hurt, scaled by the multipliers. */
    @Override
    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        double damage = Math.ceil((fallDistance - getAttributeValue(Attributes.SAFE_FALL_DISTANCE))
                * multiplier * getAttributeValue(Attributes.FALL_DAMAGE_MULTIPLIER));
        if (damage <= 0 || !(level() instanceof ServerLevel sl)) return false;
        hurtServer(sl, source, (float) damage);
        return true;
    }

    public boolean canStandOnFluid(FluidState fluid) { return false; }
    @Override protected boolean standsOn(FluidState fluid) { return !fluid.isEmpty() && canStandOnFluid(fluid); }

    // ---- ticking and movement ----
    @Override
    public void tick() {
        super.tick();
        if (!isAlive()) return;
        if (lastHurtByMob != null && tickCount - lastHurtByMobTimestamp > 100) lastHurtByMob = null;
        // Effects only count down in this stub and none of them acts, so regeneration heals
        // nothing, unlike in Minecraft.
        effects.removeIf(e -> !e.tick());
        aiStep();
    }

    public void aiStep() {
        if (isPassenger()) return;
        LivingEntity rider = getControllingPassenger();
        Vec3 input = new Vec3(xxa, 0, zza);
        if (rider instanceof Player player && isAlive()) {
            Vec3 ridden = getRiddenInput(player, input);
            tickRidden(player, ridden);
            setSpeed(getRiddenSpeed(player));
            travel(ridden);
        } else {
            travel(input);
        }
    }

    protected Vec3 getRiddenInput(Player rider, Vec3 relative) { return relative; }
    protected void tickRidden(Player rider, Vec3 movement) {}
    protected float getRiddenSpeed(Player rider) { return (float) getAttributeValue(Attributes.MOVEMENT_SPEED); }

    /** Plain walking: accelerate by the input, move, then take off gravity and keep 98 % vertically. */
    public void travel(Vec3 input) {
        // Water is not handled here.
        if (isInLava()) {
            moveRelative(0.02F, input);
            move(getDeltaMovement());
            Vec3 m = getDeltaMovement().scale(0.5);
            setDeltaMovement(m.x(), m.y() - getGravity() / 4.0, m.z());
            return;
        }
        // Friction is fixed in this stub. Minecraft uses the friction of the block underfoot, so
        // ice slides.
        float friction = onGround() ? 0.546F : 0.91F;
        moveRelative(onGround() ? getSpeed() : 0.02F, input);
        move(getDeltaMovement());
        Vec3 m = getDeltaMovement();
        setDeltaMovement(m.x() * friction, (m.y() - getGravity()) * 0.98, m.z() * friction);
    }

    /** Moves by the input without gravity. */
    public void travelFlying(Vec3 input, float inAir, float inWater, float inLava) {
        // The water speed is ignored in this stub.
        moveRelative(isInLava() ? inLava : inAir, input);
        move(getDeltaMovement());
        setDeltaMovement(getDeltaMovement().scale(0.91));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putFloat("Health", getHealth());
        ValueOutput attrs = output.child("attributes");
        attributes.forEach((a, i) -> attrs.putDouble(a.value().name(), i.getBaseValue()));
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        ValueInput attrs = input.childOrEmpty("attributes");
        attributes.forEach((a, i) -> i.setBaseValue(attrs.getDoubleOr(a.value().name(), i.getBaseValue())));
        setHealth(input.getFloatOr("Health", getMaxHealth()));
    }
}
