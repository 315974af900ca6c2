/*
 * Horse whose only behaviour of its own is two hooks of the parent class, flight and fall
 * immunity, both on for every instance whether tamed or not; its sounds come from the "pegasus"
 * entry in ambient, hurt, death order.
 */
package com.soldelio.jrhequines.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Pegasus: a horse that can fly and takes no fall damage.
 */
public class PegasusEntity extends AbstractFantasyHorse {

    public PegasusEntity(EntityType<? extends PegasusEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Constant true; no rider, tame or dimension condition applies.
     */
    @Override
    protected boolean canFly() {
        return true;
    }

    @Override
    protected boolean hasFallImmunity() {
        return true;
    }

    // --- Sounds: [ambient, hurt, death] array per beast.
    @Override protected net.minecraft.sounds.SoundEvent getHurtSound(net.minecraft.world.damagesource.DamageSource s) { return com.soldelio.jrhequines.registry.ModSounds.SOUNDS_BY_KIND.get("pegasus")[1]; }
    @Override protected net.minecraft.sounds.SoundEvent getDeathSound() { return com.soldelio.jrhequines.registry.ModSounds.SOUNDS_BY_KIND.get("pegasus")[2]; }
    @Override protected net.minecraft.sounds.SoundEvent getAmbientSound() { return com.soldelio.jrhequines.registry.ModSounds.SOUNDS_BY_KIND.get("pegasus")[0]; }
}
