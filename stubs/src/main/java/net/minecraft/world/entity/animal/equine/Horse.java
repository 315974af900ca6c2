/* Stand-in of the host's (Minecraft's) class: the vanilla horse with its coat and markings. */
package net.minecraft.world.entity.animal.equine;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Horse extends AbstractHorse {
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.defineId(Horse.class, EntityDataSerializers.INT);

    public Horse(EntityType<? extends Horse> type, Level level) { super(type, level); }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(VARIANT, 0);
    }

    public Variant getVariant() { return Variant.values()[entityData.get(VARIANT) & 0xFF]; }
    public Markings getMarkings() { return Markings.values()[entityData.get(VARIANT) >> 8]; }

    private void setVariantAndMarkings(Variant variant, Markings markings) {
        entityData.set(VARIANT, variant.ordinal() | markings.ordinal() << 8);
    }

    @Override
    protected void randomizeAttributes(RandomSource random) {
        super.randomizeAttributes(random);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue((0.45 + random.nextDouble() * 0.3 + random.nextDouble() * 0.3 + random.nextDouble() * 0.3) * 0.25);
        getAttribute(Attributes.JUMP_STRENGTH).setBaseValue(0.4 + random.nextDouble() * 0.2 + random.nextDouble() * 0.2 + random.nextDouble() * 0.2);
        setVariantAndMarkings(Variant.values()[random.nextInt(Variant.values().length)], Markings.values()[random.nextInt(Markings.values().length)]);
    }

    @Override
    public boolean canMate(Animal other) {
        // As with the donkey, only being tame and in love are checked, whereas Minecraft also
        // needs grown parents at full health that are neither ridden nor riding.
        return other != this && (other instanceof Horse || other instanceof Donkey) && isTamed() && isInLove()
                && ((AbstractHorse) other).isTamed() && other.isInLove();
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        if (partner instanceof Donkey) return EntityTypes.MULE.create(level, EntitySpawnReason.BREEDING);
        Horse foal = EntityTypes.HORSE.create(level, EntitySpawnReason.BREEDING);
        Horse other = partner instanceof Horse h ? h : this;
        // Each trait comes from one parent by a coin flip here, whereas Minecraft's foal can also
        // get a random coat or markings and inherits health, speed and jump strength from its
        // parents.
        foal.setVariantAndMarkings(level.getRandom().nextBoolean() ? getVariant() : other.getVariant(),
                level.getRandom().nextBoolean() ? getMarkings() : other.getMarkings());
        return foal;
    }

    @Override protected SoundEvent getAmbientSound() { return SoundEvents.HORSE_AMBIENT; }
    @Override protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.HORSE_HURT; }
    @Override protected SoundEvent getDeathSound() { return SoundEvents.HORSE_DEATH; }
}
