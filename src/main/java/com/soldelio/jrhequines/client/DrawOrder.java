/*
 * Assigns each decoration pass of the equine model an integer slot counting up from COAT, so
 * comparing two slots shows which pass comes first. Every slot after the marks is computed from
 * CoatPattern.Mark.VALUES.length, so adding a mark shifts the later passes automatically.
 */
package com.soldelio.jrhequines.client;

import com.soldelio.jrhequines.entity.variant.CoatPattern;

/**
 * Fixed ordering of the equine model's decoration passes: coat, body patterns, marks,
 * horn tint, wing tint, nightmare flame and, last, the eyes.
 */
public final class DrawOrder {
    public static final int COAT = 0;

    private DrawOrder() {}

    /** Body-pattern pass — just above the coat. */
    public static int bodyPattern() {
        return COAT + 1;
    }

    /** Second-colour pattern pass — above {@link #bodyPattern()}, below marks. */
    public static int bodyPattern2() {
        return COAT + 2;
    }

    /** Face-mark band, one slot per mark. */
    public static int mark(CoatPattern.Mark m) {
        // A mark with ordinal 0 takes slot 3, ordinal 1 takes slot 4, and so on.
        return COAT + 3 + m.ordinal();
    }

    public static int hornTint() {
        // With N marks, horn tint is slot 3 + N, wing tint 4 + N, nightmare flame 5 + N and eyes 6
        // + N.
        return COAT + 3 + CoatPattern.Mark.VALUES.length;
    }

    public static int wingTint() {
        return hornTint() + 1;
    }

    /** Nightmare flame pass. */
    public static int nightmareFlame() {
        return wingTint() + 1;
    }

    /** Eyes — the last pass in the chain. */
    public static int eyes() {
        return nightmareFlame() + 1;
    }
}
