/*
 * Defines every coat pattern with its palette (general or nightmare) and rarity, plus the five
 * white marks that can sit on top of a coat as a bitmask. Static pools, pre-filtered by palette
 * and rarity, feed the random rolls: roll or its coat-aware form picks the main pattern,
 * rollSecond may add a distinct compatible rare pattern, and rollMarks builds the mark mask. The
 * coat-aware variants also drop anything CoatGate.legal rejects for the given CoatColor.
 */
package com.soldelio.jrhequines.entity.variant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.util.RandomSource;

public enum CoatPattern {
    SOLID(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.COMMON),
    SOCKS(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.COMMON),
    BLAZE(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.COMMON),
    STAR(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.COMMON),
    SNIP(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.COMMON),
    STOCKINGS(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.COMMON),
    DAPPLE(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.RARE),
    ROAN(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.RARE),
    PAINT(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.RARE),
    APPALOOSA(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.RARE),
    LEOPARD(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.RARE),
    BRINDLE(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.RARE),
    SOLID_FLAME(HorseVariant.Palette.NIGHTMARE, HorseVariant.Rarity.COMMON),
    EMBER_DAPPLE(HorseVariant.Palette.NIGHTMARE, HorseVariant.Rarity.COMMON),
    ASH_ROAN(HorseVariant.Palette.NIGHTMARE, HorseVariant.Rarity.RARE),
    TOBIANO(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.RARE),
    OVERO(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.RARE),
    SABINO(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.RARE),
    SPLASH(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.RARE),
    RABICANO(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.RARE),
    FLEA_BITTEN(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.RARE),
    SNOWFLAKE(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.RARE),
    BLANKET(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.RARE),
    DUN_FACTOR(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.RARE),
    POINTS(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.RARE),
    PANGARE(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.RARE),
    SOOTY(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.RARE),
    VARNISH_ROAN(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.RARE),
    FROSTING(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.RARE),
    TIGER_STRIPES(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.RARE),
    MEDICINE_HAT(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.RARE);

    /**
     * White marks stored as a bitmask rather than a single pattern, so a horse can carry several
     * at once; each mark renders with the CoatPattern named as its overlay.
     */
    public enum Mark {
        SOCKS(CoatPattern.SOCKS),
        STOCKINGS(CoatPattern.STOCKINGS),
        BLAZE(CoatPattern.BLAZE),
        STAR(CoatPattern.STAR),
        SNIP(CoatPattern.SNIP);

        public static final Mark[] VALUES = values();
        public final CoatPattern overlay;
        Mark(CoatPattern overlay) {
            this.overlay = overlay;
        }

        /**
         * The bit comes from declaration order: SOCKS 1, STOCKINGS 2, BLAZE 4, STAR 8, SNIP 16, so
         * a full mask fits in 0..31 and reordering the constants changes the meaning of stored
         * masks.
         */
        public int bit() {
            return 1 << ordinal();
        }

        /**
         * Socks and stockings are the leg marks; blaze, star and snip are not.
         */
        public boolean isLeg() {
            return this == SOCKS || this == STOCKINGS;
        }
    }

    public final HorseVariant.Palette palette;
    public final HorseVariant.Rarity rarity;

    CoatPattern(HorseVariant.Palette palette, HorseVariant.Rarity rarity) {
        this.palette = palette;
        this.rarity = rarity;
    }

    /**
     * Cached so the static filters below do not each clone the array that values() returns.
     */
    public static final CoatPattern[] VALUES = values();

    /**
     * These must stay below VALUES: static fields initialize in source order, and filter reads
     * VALUES, which would still be null if declared later.
     */
    private static final CoatPattern[] GEN_COMMON = filter(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.COMMON);
    private static final CoatPattern[] GEN_RARE = filter(HorseVariant.Palette.GENERAL, HorseVariant.Rarity.RARE);
    private static final CoatPattern[] NM_COMMON = filter(HorseVariant.Palette.NIGHTMARE, HorseVariant.Rarity.COMMON);
    private static final CoatPattern[] NM_RARE = filter(HorseVariant.Palette.NIGHTMARE, HorseVariant.Rarity.RARE);
    /**
     * The general common marking patterns without SOLID (SOCKS, BLAZE, STAR, SNIP, STOCKINGS),
     * used when a general roll picks markings instead of a body pattern.
     */
    private static final CoatPattern[] GEN_MARKS = Arrays.stream(GEN_COMMON)
            .filter(c -> c != SOLID).toArray(CoatPattern[]::new);

    private static CoatPattern[] filter(HorseVariant.Palette pal, HorseVariant.Rarity rar) {
        return Arrays.stream(VALUES)
                .filter(c -> c.palette == pal && c.rarity == rar)
                .toArray(CoatPattern[]::new);
    }

    /**
     * PLAIN_CHANCE is checked first, so BODY_PATTERN_CHANCE applies only to the remaining 99% of
     * general rolls; NIGHTMARE_RARE_CHANCE is used only for the nightmare palette.
     */
    public static final float PLAIN_CHANCE = 0.01F;
    public static final float BODY_PATTERN_CHANCE = 0.96F;
    public static final float MARK_CHANCE = 0.34F;
    public static final float NIGHTMARE_RARE_CHANCE = 0.08F;

    /**
     * Each mark is rolled independently at 34%, so any subset is possible; no mark at all comes up
     * about 0.66^5 ≈ 12.5% of the time, and nightmare horses always get 0.
     */
    public static int rollMarks(HorseVariant.Palette pal, RandomSource r) {
        if (pal == HorseVariant.Palette.NIGHTMARE) return 0;
        int m = 0;
        for (Mark k : Mark.VALUES) if (r.nextFloat() < MARK_CHANCE) m |= k.bit();
        return m;
    }

    /**
     * After the plain roll, marks whose overlay the coat does not allow are cleared. If nothing
     * survives, one allowed mark is picked at random, so the result is empty only when the coat
     * allows no mark.
     */
    public static int rollMarks(HorseVariant.Palette pal, RandomSource r, CoatColor coat) {
        int m = rollMarks(pal, r);
        if (pal == HorseVariant.Palette.NIGHTMARE) return 0;
        for (Mark k : Mark.VALUES) {
            if ((m & k.bit()) != 0 && !CoatGate.legal(coat, k.overlay)) m &= ~k.bit();
        }
        if (m == 0) {
            List<Mark> legal = new ArrayList<>(Mark.VALUES.length);
            for (Mark k : Mark.VALUES) if (CoatGate.legal(coat, k.overlay)) legal.add(k);
            if (!legal.isEmpty()) m = legal.get(r.nextInt(legal.size())).bit();
        }
        return m;
    }

    /**
     * Nightmare: 8% ASH_ROAN, otherwise SOLID_FLAME or EMBER_DAPPLE with equal odds. General: 1%
     * SOLID, then 96% one of the 22 rare body patterns and 4% one of the five marking patterns.
     */
    public static CoatPattern roll(HorseVariant.Palette pal, RandomSource r) {
        if (pal == HorseVariant.Palette.NIGHTMARE) {
            var pool = r.nextFloat() < NIGHTMARE_RARE_CHANCE ? NM_RARE : NM_COMMON;
            if (pool.length == 0) pool = NM_COMMON;
            return pool[r.nextInt(pool.length)];
        }
        if (r.nextFloat() < PLAIN_CHANCE) return SOLID;
        var pool = r.nextFloat() < BODY_PATTERN_CHANCE ? GEN_RARE : GEN_MARKS;
        if (pool.length == 0) pool = GEN_COMMON;
        return pool[r.nextInt(pool.length)];
    }

    /**
     * Unlike the plain roll, this one never picks marking patterns, since marks come from
     * rollMarks. Past the 1% SOLID check it draws uniformly from the rare patterns the coat
     * allows, or returns SOLID if the coat allows none. Nightmare rolls ignore the coat.
     */
    public static CoatPattern roll(HorseVariant.Palette pal, RandomSource r, CoatColor coat) {
        if (pal == HorseVariant.Palette.NIGHTMARE) return roll(pal, r);
        if (r.nextFloat() < PLAIN_CHANCE) return SOLID;
        var pool = GEN_RARE;
        if (pool.length == 0) pool = GEN_COMMON;
        List<CoatPattern> legal = new ArrayList<>(pool.length);
        for (CoatPattern p : pool) if (CoatGate.legal(coat, p)) legal.add(p);
        return legal.isEmpty() ? SOLID : legal.get(r.nextInt(legal.size()));
    }

    /**
     * Adds a layered second pattern: it must differ from first, be allowed on the coat and pass
     * CoatGate.legalPair with first. SOLID means no second layer, and it is returned for
     * nightmare, for a SOLID first, or when no candidate qualifies.
     */
    public static CoatPattern rollSecond(HorseVariant.Palette pal, RandomSource r,
                                         CoatColor coat, CoatPattern first) {
        if (pal == HorseVariant.Palette.NIGHTMARE || first == SOLID) return SOLID;
        List<CoatPattern> legal = new ArrayList<>(GEN_RARE.length);
        for (CoatPattern q : GEN_RARE)
            if (q != first && CoatGate.legal(coat, q) && CoatGate.legalPair(first, q)) legal.add(q);
        return legal.isEmpty() ? SOLID : legal.get(r.nextInt(legal.size()));
    }
}
