/* Stand-in of the host's (Minecraft's) class: now and then targets the nearest fitting entity in range. */
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private final int interval;
    private final TargetingConditions.Selector selector;
    private LivingEntity found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) { this(mob, targetType, 10, mustSee, false, null); }

    /**
     * mustSee and mustReach are ignored here, while the host checks line of sight and a reachable
     * path with them.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int interval, boolean mustSee, boolean mustReach,
                                       TargetingConditions.Selector selector) {
        super(mob);
        this.targetType = targetType;
        this.interval = interval;
        this.selector = selector;
    }

    @Override
    public boolean canUse() {
        if (interval > 0 && mob.getRandom().nextInt(interval) != 0) return false;
        var level = getServerLevel(mob);
        // Grows the box by the follow range on every axis, while the host grows it by only 4
        // blocks vertically.
        found = level.getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(getFollowDistance()),
                        t -> t != mob && mob.canAttack(t) && (selector == null || selector.test(t, level)))
                .stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        return found != null;
    }

    @Override public void start() { mob.setTarget(found); }
}
