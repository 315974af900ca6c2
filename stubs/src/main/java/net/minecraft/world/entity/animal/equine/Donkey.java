/* Stand-in of the host's (Minecraft's) class: the vanilla donkey. */
package net.minecraft.world.entity.animal.equine;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Donkey extends AbstractChestedHorse {
    public Donkey(EntityType<? extends Donkey> type, Level level) { super(type, level); }

    @Override
    public boolean canMate(Animal other) {
        // Only being tame and in love are checked here, whereas Minecraft also needs each parent
        // to be grown, at full health, and neither carrying a rider nor riding anything.
        return other != this && (other instanceof Donkey || other instanceof Horse) && isTamed() && isInLove()
                && ((AbstractHorse) other).isTamed() && other.isInLove();
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        return (partner instanceof Horse ? EntityTypes.MULE : EntityTypes.DONKEY).create(level, EntitySpawnReason.BREEDING);
    }

    @Override protected SoundEvent getAmbientSound() { return SoundEvents.DONKEY_AMBIENT; }
    @Override protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.DONKEY_HURT; }
    @Override protected SoundEvent getDeathSound() { return SoundEvents.DONKEY_DEATH; }
    @Override protected SoundEvent getEatingSound() { return SoundEvents.DONKEY_EAT; }
    @Override protected SoundEvent getAngrySound() { return SoundEvents.DONKEY_ANGRY; }
}
