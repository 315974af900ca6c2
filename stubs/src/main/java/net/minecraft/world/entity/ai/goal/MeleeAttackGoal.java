/* Stand-in of the host's (Minecraft's) class: walks to the target and hits it when in reach, once a second. */
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;
    private int cooldown;

    /**
     * followEvenIfNotSeen is ignored here, while the host uses it to keep chasing a target it
     * cannot see.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followEvenIfNotSeen) {
        this.mob = mob;
        this.speed = speed;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override public boolean canUse() { LivingEntity t = mob.getTarget(); return t != null && t.isAlive() && mob.canAttack(t); }
    @Override public void start() { cooldown = 0; }
    @Override public void stop() { mob.getNavigation().stop(); }

    @Override
    public void tick() {
        LivingEntity t = mob.getTarget();
        if (t == null) return;
        mob.getLookControl().setLookAt(t, 30.0F, 30.0F);
        mob.getNavigation().moveTo(t, speed);
        if (--cooldown <= 0 && withinReach(t)) {
            cooldown = 20;
            mob.doHurtTarget(getServerLevel(mob), t);
        }
    }

    private boolean withinReach(LivingEntity t) {
        double reach = mob.getBbWidth() * 2.0;
        return mob.distanceToSqr(t) <= reach * reach + t.getBbWidth();
    }
}
