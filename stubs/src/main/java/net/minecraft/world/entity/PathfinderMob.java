/* Stand-in of the host's (Minecraft's) class. */
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.level.Level;

public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }

    /**
     * Unlike the game, this ignores brain panic memory.
     */
    public boolean isPanicking() { return goalSelector.isRunning(PanicGoal.class); }
}
