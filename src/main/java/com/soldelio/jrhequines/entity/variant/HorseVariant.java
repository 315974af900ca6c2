/*
 * Packs a fantasy horse's color genes into one int and unpacks them again, and makes that int
 * either by a fresh roll or by breeding. pack folds enum ordinals into fixed bit fields, and the
 * getters mask them back out; roll and inherit only choose enum values and then hand them to pack.
 * roll draws the coat first and passes it to the later rolls. inherit picks each gene from a
 * parent or mutates it, then repairs the result against palette and CoatGate rules before packing.
 */
package com.soldelio.jrhequines.entity.variant;

import net.minecraft.util.RandomSource;

/**
 * How a fantasy mount's colors are packed into one integer:
 * <pre>
 *   bits 0-7    coat color     (CoatColor ordinal 0..255)
 *   bits 8-15   pattern        (CoatPattern ordinal 0..255)
 *   bits 16-17  horn tint      (HornTint ordinal 0..3)
 *   bits 18-23  second pattern (CoatPattern ordinal 0..63)
 *   bits 24-25  wing tint      (WingTint ordinal 0..3)
 *   bits 26-30  marks          (CoatPattern.Mark bitmask)
 * </pre>
 *
 * <p>A fresh horse rolls every axis from a palette through {@link #roll}; a bred foal instead
 * comes from {@link #inherit}, which mixes the two parents roughly 50/50 with a small chance of
 * a freshly rolled value.
 */
public final class HorseVariant {
    private HorseVariant() {
    }

    /** Rarity tier. */
    public enum Rarity { COMMON, RARE }

    /** The two color/pattern axes a horse can roll or mix from. */
    public enum Palette { GENERAL, NIGHTMARE }

    /** Bred foals occasionally break from their parents and roll a fresh value for an axis. */
    public static final float MUTATION_CHANCE = 0.05f;

    public static final float RARE_COLOR_CHANCE = 0.08f;

    public static final int MARK_SHIFT = 26;
    public static final int MARK_BITS = 5;
    /**
     * MARK_MASK is 0x1F, so marks fill bits 26 to 30 and pack never sets bit 31; the packed value
     * stays non-negative, and the signed shifts in the getters read it the same as unsigned shifts
     * would.
     */
    public static final int MARK_MASK = (1 << MARK_BITS) - 1;

    /** Bits 18-23: the second pattern. */
    public static final int PATTERN2_SHIFT = 18;
    /**
     * Six bits hold ordinals 0 to 63; pack would cut a larger CoatPattern ordinal down with this
     * mask, and it would decode as a different pattern.
     */
    public static final int PATTERN2_MASK = 0x3F;

    /** Pack all axes into the single integer, with no marks and no second pattern. */
    public static int pack(CoatColor coat, CoatPattern pattern, HornTint horn, WingTint wing) {
        return pack(coat, pattern, horn, wing, 0);
    }

    /** Pack all axes, plus a marks bitmask and no second pattern. */
    public static int pack(CoatColor coat, CoatPattern pattern, HornTint horn, WingTint wing, int marks) {
        return pack(coat, pattern, CoatPattern.SOLID, horn, wing, marks);
    }

    /** Pack all axes plus a marks bitmask and a second pattern. */
    public static int pack(CoatColor coat, CoatPattern pattern, CoatPattern secondPattern, HornTint horn, WingTint wing, int marks) {
        // Each field is masked before shifting so an oversized value cannot spill into its
        // neighbor. Example: coat 3, pattern 2, horn 1, wing 2, second pattern 0 and marks 0b00101
        // give 0x3 | 0x200 | 0x10000 | 0x2000000 | 0x14000000 = 0x16010203.
        return (coat.ordinal() & 0xFF)
                | ((pattern.ordinal() & 0xFF) << 8)
                | ((horn.ordinal() & 0x3) << 16)
                | ((wing.ordinal() & 0x3) << 24)
                | ((secondPattern.ordinal() & PATTERN2_MASK) << PATTERN2_SHIFT)
                | ((marks & MARK_MASK) << MARK_SHIFT);
    }

    public static CoatColor color(int variantValue) {
        int i = variantValue & 0xFF;
        // An index past the end of VALUES falls back to ordinal 0 instead of throwing, so a stored
        // value with an unknown color still decodes.
        return CoatColor.VALUES[i < CoatColor.VALUES.length ? i : 0];
    }

    public static CoatPattern pattern(int variantValue) {
        int i = (variantValue >> 8) & 0xFF;
        return CoatPattern.VALUES[i < CoatPattern.VALUES.length ? i : 0];
    }

    /** The second pattern; {@link CoatPattern#SOLID} when there is none. */
    public static CoatPattern pattern2(int variantValue) {
        int i = (variantValue >> PATTERN2_SHIFT) & PATTERN2_MASK;
        return CoatPattern.VALUES[i < CoatPattern.VALUES.length ? i : 0];
    }

    public static HornTint horn(int variantValue) {
        // Masked to two bits, so the index is always 0 to 3; unlike color and pattern, no range
        // fallback is applied here.
        return HornTint.VALUES[(variantValue >> 16) & 0x3];
    }

    public static WingTint wing(int variantValue) {
        return WingTint.VALUES[(variantValue >> 24) & 0x3];
    }

    /** The marks bitmask ({@link CoatPattern.Mark} bits). */
    public static int marks(int variantValue) {
        return (variantValue >> MARK_SHIFT) & MARK_MASK;
    }

    /** Roll every axis fresh from the given palette. */
    public static int roll(Palette palette, RandomSource random) {
        // Coat is rolled first because the pattern, second-pattern and marks rolls all take it,
        // and the second pattern also needs the first; all rolls draw from the one RandomSource in
        // this order.
        CoatColor coat = CoatColor.roll(palette, random);
        CoatPattern pattern = CoatPattern.roll(palette, random, coat);
        CoatPattern second = CoatPattern.rollSecond(palette, random, coat, pattern);
        HornTint tint = HornTint.roll(random);
        WingTint wing = WingTint.roll(random);
        return pack(coat, pattern, second, tint, wing,
                CoatPattern.rollMarks(palette, random, coat));
    }

    /**
     * A foal's variant from two parents (packed the same way). Each axis is inherited by a
     * roughly 50/50 coin flip from the matching parent gene, or occasionally mutates to a
     * fresh roll from the same palette.
     */
    public static int inherit(int parentA, int parentB, Palette palette, RandomSource random) {
        // Each axis spends one nextFloat on the mutation test and otherwise one nextBoolean on the
        // parent, so a gene comes from parent A with chance 0.95 × 0.5 = 0.475, from B with 0.475,
        // and from a fresh roll with 0.05.
        CoatColor coat = random.nextFloat() < MUTATION_CHANCE ? CoatColor.roll(palette, random)
                : (random.nextBoolean() ? color(parentA) : color(parentB));
        CoatPattern pattern = random.nextFloat() < MUTATION_CHANCE ? CoatPattern.roll(palette, random)
                : (random.nextBoolean() ? pattern(parentA) : pattern(parentB));
        HornTint tint = random.nextFloat() < MUTATION_CHANCE ? HornTint.roll(random)
                : (random.nextBoolean() ? horn(parentA) : horn(parentB));
        WingTint wing = random.nextFloat() < MUTATION_CHANCE ? WingTint.roll(random)
                : (random.nextBoolean() ? wing(parentA) : wing(parentB));
        // Defensive: keep the result palette-pure and pattern/coat-legal under the gate.
        if (coat.palette != palette) {
            // Parent genes may belong to another palette, so an out-of-palette coat is re-rolled;
            // this comes before the pattern checks because they test against the final coat.
            coat = CoatColor.roll(palette, random);
        }
        if (pattern.palette != palette) {
            pattern = CoatPattern.roll(palette, random, coat);
        }
        // Runs after both palette repairs, so a coat that was just re-rolled still gets a pattern
        // legal for it.
        if (!CoatGate.legal(coat, pattern)) {
            pattern = CoatPattern.roll(palette, random, coat);
        }
        // The second pattern inherits or mutates like the others, but is replaced if it broke
        // palette purity, coat/pattern legality, or two-tone pairing (always SOLID on the nightmare palette).
        CoatPattern second = random.nextFloat() < MUTATION_CHANCE ? CoatPattern.rollSecond(palette, random, coat, pattern)
                : (random.nextBoolean() ? pattern2(parentA) : pattern2(parentB));
        // Besides the rules named above, a second pattern equal to the first is also replaced.
        if (palette == Palette.NIGHTMARE || second.palette != palette || second == pattern
                || !CoatGate.legal(coat, second) || !CoatGate.legalPair(pattern, second)) {
            second = palette == Palette.NIGHTMARE ? CoatPattern.SOLID : CoatPattern.rollSecond(palette, random, coat, pattern);
        }
        // Marks inherit per-bit just like the axes above, or roll fresh on a mutation.
        int marks;
        if (palette == Palette.NIGHTMARE) {
            marks = 0;
        } else {
            int a = marks(parentA), b = marks(parentB);
            marks = 0;
            for (int i = 0; i < MARK_BITS; i++) {
                // A mutated bit takes bit i from a whole fresh rollMarks result, so every bit
                // costs one nextFloat plus either a nextBoolean or a full marks roll.
                boolean bit = (random.nextFloat() < MUTATION_CHANCE)
                        ? (CoatPattern.rollMarks(palette, random) & (1 << i)) != 0
                        : ((random.nextBoolean() ? a : b) & (1 << i)) != 0;
                if (bit) {
                    marks |= 1 << i;
                }
            }
            // Drop any mark whose overlay isn't legal on the chosen coat.
            for (CoatPattern.Mark m : CoatPattern.Mark.VALUES) {
                // Tested against the final coat, which may differ from both parents' coats, so a
                // mark that was legal on a parent can be dropped here.
                if ((marks & m.bit()) != 0 && !CoatGate.legal(coat, m.overlay)) {
                    marks &= ~m.bit();
                }
            }
        }
        return pack(coat, pattern, second, tint, wing, marks);
    }
}
