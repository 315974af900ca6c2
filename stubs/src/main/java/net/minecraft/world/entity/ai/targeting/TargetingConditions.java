/* Stand-in of the host's (Minecraft's) class: which entities count as a target or partner. */
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public final class TargetingConditions {
    private final boolean combat;
    private double range = -1;
    private Selector selector;

    private TargetingConditions(boolean combat) { this.combat = combat; }

    public static TargetingConditions forCombat() { return new TargetingConditions(true); }
    public static TargetingConditions forNonCombat() { return new TargetingConditions(false); }
    public TargetingConditions range(double range) { this.range = range; return this; }
    /**
     * Does nothing because test here never checks sight at all.
     */
    public TargetingConditions ignoreLineOfSight() { return this; }
    public TargetingConditions selector(Selector selector) { this.selector = selector; return this; }

    public boolean test(ServerLevel level, LivingEntity source, LivingEntity target) {
        if (source == target || !target.isAlive()) return false;
        if (combat && source != null && !source.canAttack(target)) return false;
        if (range > 0 && source != null && source.distanceToSqr(target) > range * range) return false;
        return selector == null || selector.test(target, level);
    }

    @FunctionalInterface
    public interface Selector {
        boolean test(LivingEntity target, ServerLevel level);
    }
}
