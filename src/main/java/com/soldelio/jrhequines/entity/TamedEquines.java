/*
 * Central predicates deciding whether an attacker counts as a monster and whether its target is
 * one of the protected tamed equines; refuse combines the two.
 */
package com.soldelio.jrhequines.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.monster.Enemy;

/**
 * Single definition of which tamed equines monsters must not attack; every such check delegates here.
 */
public final class TamedEquines {
    private TamedEquines() {}

    /** The protected set: tamed unicorns, alicorns, elevated mules and donkicornasuses. */
    public static boolean isSafe(Entity e) {
        // Anything not in the horse family, or not tamed, is excluded before the type checks;
        // PegasusEntity and NightmareEntity are not in the set.
        if (!(e instanceof AbstractHorse h) || !h.isTamed()) return false;
        return e instanceof UnicornEntity
                || e instanceof AlicornEntity
                || e instanceof ElevatedMuleEntity
                || e instanceof DonkicornasusEntity;
    }

    /** Aggressors: anything implementing {@link Enemy}, plus any MONSTER-category entity. */
    public static boolean monster(Entity e) {
        if (e instanceof Enemy) return true;
        // Null is not a monster; the instanceof test above already yields false for null.
        return e != null && e.getType().getCategory() == MobCategory.MONSTER;
    }

    /** True when a monster is about to attack a protected equine. */
    public static boolean refuse(Entity attacker, Entity target) {
        return target != null && monster(attacker) && isSafe(target);
    }
}
