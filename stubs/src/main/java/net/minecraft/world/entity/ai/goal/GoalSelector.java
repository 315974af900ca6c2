/* Stand-in of the host's (Minecraft's) class: runs a mob's goals by priority; goals sharing a flag exclude each other. */
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(WrappedGoal::getPriority));
    }

    public void removeAllGoals(Predicate<Goal> filter) {
        goals.removeIf(w -> {
            if (!filter.test(w.getGoal())) return false;
            if (w.running) w.getGoal().stop();
            return true;
        });
    }

    public Set<WrappedGoal> getAvailableGoals() { return Collections.unmodifiableSet(new LinkedHashSet<>(goals)); }

    public boolean isRunning(Class<? extends Goal> kind) {
        return goals.stream().anyMatch(w -> w.running && kind.isInstance(w.getGoal()));
    }

    public void tick() {
        for (WrappedGoal w : goals) {
            if (w.running && !w.getGoal().canContinueToUse()) { w.running = false; w.getGoal().stop(); }
        }
        for (WrappedGoal w : new ArrayList<>(goals)) {
            if (w.running || blocked(w) || !w.getGoal().canUse()) continue;
            for (WrappedGoal other : goals) {
                // Any running goal that shares a flag is stopped here, while the host also
                // requires the running goal to allow interruption.
                if (other.running && shares(other, w)) { other.running = false; other.getGoal().stop(); }
            }
            w.running = true;
            w.getGoal().start();
        }
        for (WrappedGoal w : goals) if (w.running) w.getGoal().tick();
    }

    /** A running goal of the same or higher priority holds one of its flags. */
    private boolean blocked(WrappedGoal w) {
        return goals.stream().anyMatch(o -> o.running && o.getPriority() <= w.getPriority() && shares(o, w));
    }

    private static boolean shares(WrappedGoal a, WrappedGoal b) {
        return a.getGoal().getFlags().stream().anyMatch(b.getGoal().getFlags()::contains);
    }
}
