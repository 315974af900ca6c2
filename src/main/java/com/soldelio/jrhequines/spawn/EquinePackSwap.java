package com.soldelio.jrhequines.spawn;

import com.soldelio.jrhequines.JrhEquines;
import com.soldelio.jrhequines.registry.ModEntities;

import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;

/**
 * Pack-level swapping for vanilla equine spawns: when a horse or donkey pack
 * of at least two spawns and {@link JrhEquines#SWAP_CHANCE} is positive, one
 * or two of its members (never more than {@code size - 1}, so at least one
 * stays vanilla) are replaced by a Unicorn or Pegasus. The budget is kept per
 * thread.
 */
public final class EquinePackSwap {
    private EquinePackSwap() {}

    private static final ThreadLocal<int[]> LEFT = ThreadLocal.withInitial(() -> new int[1]);

    public static final AtomicLong PACKS_SWAPPED = new AtomicLong();
    public static final AtomicLong PACKS_OPENED  = new AtomicLong();

    public static boolean isVanillaEquine(EntityType<?> type) {
        return type == EntityTypes.HORSE || type == EntityTypes.DONKEY;
    }

    /**
     * Called at pack start. Sets how many equines of this pack may be swapped:
     * one or two, at most {@code size - 1}; zero for non-equine or single packs.
     */
    public static void beginPack(EntityType<?> type, int size) {
        int k = 0;
        if (isVanillaEquine(type)) {
            PACKS_OPENED.incrementAndGet();
            if (JrhEquines.SWAP_CHANCE > 0F && size >= 2) {
                k = Math.min(size - 1, 1 + ThreadLocalRandom.current().nextInt(2));
                PACKS_SWAPPED.incrementAndGet();
            }
        }
        LEFT.get()[0] = k;
    }

    /** Returns a fantasy replacement for a vanilla equine, or {@code null} if vanilla should spawn. */
    public static EntityType<?> swapFor(EntityType<?> type) {
        if (!isVanillaEquine(type)) return null;
        int[] left = LEFT.get();
        if (left[0] <= 0) {
            JrhEquines.KEPT.incrementAndGet();
            return null;
        }
        left[0]--;
        JrhEquines.SWAPPED.incrementAndGet();
        return ThreadLocalRandom.current().nextBoolean()
                ? ModEntities.UNICORN
                : ModEntities.PEGASUS;
    }
}
