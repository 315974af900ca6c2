/* Stand-in of the host's (Minecraft's) class: the vanilla mule, which never breeds. */
package net.minecraft.world.entity.animal.equine;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Mule extends AbstractChestedHorse {
    public Mule(EntityType<? extends Mule> type, Level level) { super(type, level); }

    @Override public boolean canMate(Animal other) { return false; }
    @Override public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) { return null; }
    @Override protected SoundEvent getAmbientSound() { return SoundEvents.MULE_AMBIENT; }
    @Override protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.MULE_HURT; }
    @Override protected SoundEvent getDeathSound() { return SoundEvents.MULE_DEATH; }
    @Override protected SoundEvent getEatingSound() { return SoundEvents.MULE_EAT; }
    @Override protected SoundEvent getAngrySound() { return SoundEvents.MULE_ANGRY; }
}
