/* Stand-in of the host's (Minecraft's) class: a mob that grows up; a negative age is a baby. */
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class AgeableMob extends PathfinderMob {
    public static final int BABY_START_AGE = -24000;
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

    public abstract AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner);

    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    @Override public boolean isBaby() { return age < 0; }
    public void setBaby(boolean baby) { age = baby ? BABY_START_AGE : 0; }
    public void ageUp(int seconds) { if (age < 0) age = Math.min(0, age + seconds * 20); }

    @Override
    public void aiStep() {
        super.aiStep();
        if (age < 0) age++;
        else if (age > 0) age--;
    }

    /**
     * Only the age is saved in this stub; Minecraft's class also saves the forced age.
     */
    @Override protected void addAdditionalSaveData(ValueOutput output) { super.addAdditionalSaveData(output); output.putInt("Age", age); }
    @Override protected void readAdditionalSaveData(ValueInput input) { super.readAdditionalSaveData(input); age = input.getIntOr("Age", 0); }
}
