package com.soldelio.jrhequines.entity.goal;

import com.soldelio.jrhequines.entity.HorseSpecies;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.equine.AbstractHorse;

/**
 * Breed goal for horses that allows partners of a different species.
 * A Nightmare only takes a Nightmare partner; every other species may
 * take a partner of its own species or of any other.
 */
public class FantasyBreedGoal extends Goal {

    public static final double SEARCH_RADIUS = 10.0;

    private static final TargetingConditions PARTNER = TargetingConditions.forNonCombat()
            .range(SEARCH_RADIUS).ignoreLineOfSight();

    private final AbstractHorse animal;
    private final ServerLevel level;
    private final double speedModifier;
    private AbstractHorse partner;
    private int loveTime;

    public FantasyBreedGoal(AbstractHorse animal, double speedModifier) {
        this.animal = animal;
        this.level = getServerLevel(animal);
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!this.animal.isInLove()) return false;
        this.partner = this.findPartner();
        return this.partner != null;
    }

    @Override
    public boolean canContinueToUse() {
        return this.partner != null && this.partner.isAlive() && this.partner.isInLove()
                && this.loveTime < 60 && !this.partner.isPanicking();
    }

    @Override
    public void stop() {
        this.partner = null;
        this.loveTime = 0;
    }

    @Override
    public void tick() {
        this.animal.getLookControl().setLookAt(this.partner, 10.0F, this.animal.getMaxHeadXRot());
        this.animal.getNavigation().moveTo(this.partner, this.speedModifier);
        this.loveTime++;
        if (this.loveTime >= adjustedTickDelay(60) && this.animal.distanceToSqr(this.partner) < 9.0) {
            this.animal.spawnChildFromBreeding(this.level, this.partner);
        }
    }

    /**
     * Splits nearby mateable horses into the same and other species.
     * Nightmares pick only from their own species; others pick from whichever
     * group is non-empty, or from both together when both have candidates.
     */
    private AbstractHorse findPartner() {
        List<? extends AbstractHorse> nearby = this.level.getNearbyEntities(AbstractHorse.class,
                PARTNER, this.animal, this.animal.getBoundingBox().inflate(SEARCH_RADIUS));
        HorseSpecies mine = HorseSpecies.of(this.animal);
        List<AbstractHorse> same = new ArrayList<>();
        List<AbstractHorse> other = new ArrayList<>();
        for (AbstractHorse p : nearby) {
            if (!this.animal.canMate(p) || p.isPanicking()) continue;
            (HorseSpecies.of(p) == mine ? same : other).add(p);
        }
        if (mine == HorseSpecies.NIGHTMARE) return pick(same);
        if (same.isEmpty()) return pick(other);
        if (other.isEmpty()) return pick(same);
        List<AbstractHorse> all = new ArrayList<>(same); all.addAll(other);
        return pick(all);
    }

    private AbstractHorse pick(List<AbstractHorse> candidates) {
        if (candidates.isEmpty()) return null;
        if (candidates.size() == 1) return candidates.get(0);
        return candidates.get(this.animal.getRandom().nextInt(candidates.size()));
    }
}
