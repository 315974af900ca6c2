/*
 * Horse that differs from its parent only by switching on the horn-ability hook and taking its
 * three sounds from the "unicorn" entry.
 */
package com.soldelio.jrhequines.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Unicorn: a horse with horn abilities.
 */
public class UnicornEntity extends AbstractFantasyHorse {

    public UnicornEntity(EntityType<? extends UnicornEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Constant true for every unicorn, tamed or not; what the hook enables is decided by the
     * parent class.
     */
    @Override
    protected boolean hasHornAbilities() {
        return true;
    }

    // --- Sounds: [ambient, hurt, death] array per beast.
    @Override protected net.minecraft.sounds.SoundEvent getHurtSound(net.minecraft.world.damagesource.DamageSource s) { return com.soldelio.jrhequines.registry.ModSounds.SOUNDS_BY_KIND.get("unicorn")[1]; }
    @Override protected net.minecraft.sounds.SoundEvent getDeathSound() { return com.soldelio.jrhequines.registry.ModSounds.SOUNDS_BY_KIND.get("unicorn")[2]; }
    @Override protected net.minecraft.sounds.SoundEvent getAmbientSound() { return com.soldelio.jrhequines.registry.ModSounds.SOUNDS_BY_KIND.get("unicorn")[0]; }
}
