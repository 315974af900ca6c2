/*
 * Turns on all three switches of the base horse, so the alicorn gets the gore goals, regeneration
 * and charge, takes no fall damage, and runs the stamina-gated flight machine, using vanilla horse
 * hurt and death sounds.
 */
package com.soldelio.jrhequines.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * The alicorn: horn abilities, fall immunity and flight.
 */
public class AlicornEntity extends AbstractFantasyHorse {

    public AlicornEntity(EntityType<? extends AlicornEntity> type, Level level) {
        super(type, level);
    }

    @Override protected boolean hasHornAbilities() { return true; }
    @Override protected boolean hasFallImmunity() { return true; }
    /**
     * Also makes saves keep flight stamina and the lock, and fixes the jump charge.
     */
    @Override protected boolean canFly() { return true; }

    @Override protected net.minecraft.sounds.SoundEvent getHurtSound(net.minecraft.world.damagesource.DamageSource source) {
        return net.minecraft.sounds.SoundEvents.HORSE_HURT; }
    @Override protected net.minecraft.sounds.SoundEvent getDeathSound() {
        return net.minecraft.sounds.SoundEvents.HORSE_DEATH; }
}
