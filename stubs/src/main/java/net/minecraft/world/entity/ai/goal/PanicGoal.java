/* Stand-in of the host's (Minecraft's) class: runs off for a while after being hurt. */
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

public class PanicGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;
    private int ticks;

    public PanicGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override public boolean canUse() { return mob.getLastHurtByMob() != null && mob.tickCount - mob.getLastHurtByMobTimestamp() < 40; }
    /**
     * Ends after a fixed 40 ticks here, while the host's panic lasts until navigation reaches the
     * chosen spot.
     */
    @Override public boolean canContinueToUse() { return ticks > 0; }

    @Override
    public void start() {
        ticks = 40;
        var r = mob.getRandom();
        mob.getNavigation().moveTo(mob.getX() + r.nextInt(11) - 5, mob.getY(), mob.getZ() + r.nextInt(11) - 5, speed);
    }

    @Override public void tick() { ticks--; }
    @Override public void stop() { mob.getNavigation().stop(); }
}
