package com.soldelio.jrhequines.entity.variant;

import net.minecraft.util.RandomSource;

/**
 * Wing colours as full-alpha ARGB ints.
 */
public enum WingTint {
    WHITE(0xFFEDEDF2),
    GRAY(0xFFAFAFB6),
    BLACK(0xFF35353A),
    GOLD(0xFFE7D28A);

    public final int argb;
    WingTint(int argb) { this.argb = argb; }

    public static final WingTint[] VALUES = values();
    /**
     * Picks uniformly, so each of the four tints has a 1-in-4 chance.
     */
    public static WingTint roll(RandomSource r) { return VALUES[r.nextInt(VALUES.length)]; }
}
