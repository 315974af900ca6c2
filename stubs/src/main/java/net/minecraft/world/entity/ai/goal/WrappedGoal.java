/* Stand-in of the host's (Minecraft's) class: a goal with its priority and running state. */
package net.minecraft.world.entity.ai.goal;

public final class WrappedGoal {
    private final int priority;
    private final Goal goal;
    boolean running;

    WrappedGoal(int priority, Goal goal) { this.priority = priority; this.goal = goal; }

    public int getPriority() { return priority; }
    public Goal getGoal() { return goal; }
    public boolean isRunning() { return running; }
}
