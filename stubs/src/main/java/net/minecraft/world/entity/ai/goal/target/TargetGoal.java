/* Stand-in of the host's (Minecraft's) class: a goal that keeps a target while it stays valid and in range. */
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;

    protected TargetGoal(Mob mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    protected double getFollowDistance() { return mob.getAttributeValue(Attributes.FOLLOW_RANGE); }

    @Override
    public boolean canContinueToUse() {
        LivingEntity t = mob.getTarget();
        double range = getFollowDistance();
        return t != null && t.isAlive() && mob.canAttack(t) && mob.distanceToSqr(t) <= range * range;
    }

    @Override public void stop() { mob.setTarget(null); }
}
