/*
 * Horn colours as packed ARGB ints with full alpha, chosen uniformly at random.
 */
package com.soldelio.jrhequines.entity.variant;

import net.minecraft.util.RandomSource;

public enum HornTint {
    WHITE(0xFFF2F2F5),
    GOLD(0xFFEBC85A),
    SILVER(0xFFC8CAD0),
    PEARL(0xFFE9E4F0);

    public final int argb;
    HornTint(int argb) {
        this.argb = argb;
    }

    public static final HornTint[] VALUES = values();

    /**
     * Each of the four tints has a 1-in-4 chance.
     */
    public static HornTint roll(RandomSource r) {
        return VALUES[r.nextInt(VALUES.length)];
    }
}
