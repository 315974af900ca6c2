/* Stand-in of the host's (Minecraft's) class: two in-love animals of one class walk together and breed. */
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.animal.Animal;

public class BreedGoal extends Goal {
    private final Animal animal;
    private final double speed;
    private Animal partner;
    private int loveTime;

    public BreedGoal(Animal animal, double speed) {
        this.animal = animal;
        this.speed = speed;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!animal.isInLove()) return false;
        // Takes the first fitting animal in the box, not the nearest one, and does not skip
        // panicking partners as the host does.
        partner = getServerLevel(animal).getEntitiesOfClass(animal.getClass(), animal.getBoundingBox().inflate(8.0),
                a -> a != animal && animal.canMate(a)).stream().findFirst().orElse(null);
        return partner != null;
    }

    @Override public boolean canContinueToUse() { return partner.isAlive() && partner.isInLove() && loveTime < 60; }
    @Override public void stop() { partner = null; loveTime = 0; }

    @Override
    public void tick() {
        animal.getNavigation().moveTo(partner, speed);
        if (++loveTime >= 60 && animal.distanceToSqr(partner) < 9.0) animal.spawnChildFromBreeding(getServerLevel(animal), partner);
    }
}
