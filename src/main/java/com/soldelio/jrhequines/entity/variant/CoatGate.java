/*
 * Builds, once at class initialization, a coat-by-pattern legality table and a pattern-by-pattern
 * pairing table from textures read off the classpath, then logs a summary. The coat texture's
 * average opaque color is tinted by each coat's ARGB and converted to Lab. Each pattern's main
 * colors are converted to Lab as well, and both tables are filled by comparing those Lab values
 * against the two thresholds. Afterwards the lookups only read the tables, which are indexed by
 * the ordinals of CoatColor.VALUES and CoatPattern.VALUES. The ENABLED switch is consulted per
 * call by legal and legalPair only. A missing coat texture falls back to the raw tint, and a
 * missing pattern texture is counted as failed and, having no main colors, is never refused.
 */
package com.soldelio.jrhequines.entity.variant;

import com.soldelio.jrhequines.JrhEquines;
import com.soldelio.jrhequines.entity.variant.HorseVariant.Palette;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Decides which coat and pattern combinations stay legible, by comparing
 * the Lab colors of the tinted coat texture with the main colors of each
 * pattern texture. A combination is refused when any main pattern color is
 * closer than MIN_DE in Lab distance or MIN_DL in lightness.
 */
public final class CoatGate {

    public static final double MIN_DE = 15.0;
    public static final double MIN_DL = 15.0;

    private CoatGate() {}

    /** When false, every combination is allowed. */
    public static volatile boolean ENABLED = true;
    public static volatile int FAILED_LOADS = 0;
    public static volatile int LOADED_PATTERNS = 0;

    /**
     * Indexed [coat ordinal][pattern ordinal]. Each row holds one flag per pattern.
     */
    private static final boolean[][] LEGAL;
    /**
     * Indexed [pattern ordinal][pattern ordinal]. The diagonal is always false.
     */
    private static final boolean[][] PAIR;
    /**
     * One {L, a, b} triple per coat ordinal.
     */
    private static final double[][] COAT_LAB;
    private static final Map<CoatPattern, List<double[]>> PATTERN_LABS = new HashMap<>();
    // Opaque pixel count per pattern texture.
    private static final Map<CoatPattern, Integer> PAINTED = new HashMap<>();
    private static int skinPixels = 0;

    static {
        CoatColor[] coats = CoatColor.VALUES;
        CoatPattern[] pats = CoatPattern.VALUES;
        COAT_LAB = new double[coats.length][];
        LEGAL = new boolean[coats.length][pats.length];

        // read yields null for a missing or unreadable file. In that case n stays 0, and each
        // coat's raw tint is used below.
        BufferedImage coat = read("/assets/jrhequines/textures/entity/coat.png");
        // Average color of the coat texture's opaque pixels; each coat's tint
        // is multiplied onto it. Without the texture the raw tint is used.
        double[] greySum = new double[3]; int n = 0;
        if (coat != null) for (int y = 0; y < coat.getHeight(); y++)
            for (int x = 0; x < coat.getWidth(); x++) {
                int a = coat.getRGB(x, y);
                // getRGB returns packed ARGB, and any nonzero alpha counts, so half-transparent
                // pixels weigh as much as opaque ones.
                if (a >>> 24 != 0) { n++; greySum[0] += a >> 16 & 0xFF; greySum[1] += a >> 8 & 0xFF; greySum[2] += a & 0xFF; }
            }
        skinPixels = n;
        for (int c = 0; c < coats.length; c++) {
            int t = coats[c].argb;
            // Example: with an average red of 200, BAY's red channel 0x8B (139) becomes 200 * 139
            // / 255, about 109.0.
            double[] rgb = n == 0
                    ? new double[]{t >> 16 & 0xFF, t >> 8 & 0xFF, t & 0xFF}
                    : new double[]{greySum[0] / n * (t >> 16 & 0xFF) / 255,
                                   greySum[1] / n * (t >> 8 & 0xFF) / 255,
                                   greySum[2] / n * (t & 0xFF) / 255};
            COAT_LAB[c] = lab(rgb[0], rgb[1], rgb[2]);
        }

        for (CoatPattern p : pats) {
            List<double[]> labs = new ArrayList<>();
            // SOLID and SOLID_FLAME keep an empty list, so they are neither read nor counted as
            // loaded or failed, and every coat may wear them.
            if (p != CoatPattern.SOLID && p != CoatPattern.SOLID_FLAME) {
                // Locale.ROOT keeps the lowercase file name independent of the default locale.
                BufferedImage im = read("/assets/jrhequines/textures/entity/pattern/"
                        + p.name().toLowerCase(Locale.ROOT) + ".png");
                if (im == null) { FAILED_LOADS++; } else {
                    // Histogram of opaque colors; colors covering less than 1%
                    // of the painted pixels are not counted as main colors.
                    Map<Integer, Integer> hist = new HashMap<>();
                    int painted = 0;
                    for (int y = 0; y < im.getHeight(); y++)
                        for (int x = 0; x < im.getWidth(); x++) {
                            int a = im.getRGB(x, y);
                            if (a >>> 24 == 0) continue;
                            painted++;
                            // Keying on the low 24 bits merges pixels of equal RGB but different
                            // alpha.
                            hist.merge(a & 0xFFFFFF, 1, Integer::sum);
                        }
                    PAINTED.put(p, painted);
                    for (Map.Entry<Integer, Integer> e : hist.entrySet()) {
                        // A color is kept at exactly 1% coverage. With 2000 painted pixels, a
                        // color on 19 pixels (1900 < 2000) is skipped and one on 20 pixels (2000)
                        // is kept.
                        if (e.getValue() * 100 < painted) continue;
                        int rgb = e.getKey();
                        labs.add(lab(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF));
                    }
                    LOADED_PATTERNS++;
                }
            }
            PATTERN_LABS.put(p, labs);
            for (int c = 0; c < coats.length; c++) {
                boolean legal = true;
                // Only GENERAL coats and patterns are checked; a pattern
                // without main colors is never refused.
                if (p.palette == Palette.GENERAL && coats[c].palette == Palette.GENERAL && !labs.isEmpty()) {
                    for (double[] pl : labs) {
                        double dL = Math.abs(pl[0] - COAT_LAB[c][0]);
                        double dE = Math.sqrt(sq(pl[0] - COAT_LAB[c][0]) + sq(pl[1] - COAT_LAB[c][1]) + sq(pl[2] - COAT_LAB[c][2]));
                        // One main color within either threshold refuses the pair, so the loop can
                        // stop at the first one.
                        if (dE < MIN_DE || dL < MIN_DL) { legal = false; break; }
                    }
                }
                LEGAL[c][p.ordinal()] = legal;
            }
        }
        PAIR = new boolean[pats.length][pats.length];
        for (CoatPattern p : pats) for (CoatPattern q : pats) {
            // A pattern never pairs with itself; two GENERAL patterns with main
            // colors pair only if all their main colors are far enough apart.
            boolean ok = true;
            List<double[]> lp = PATTERN_LABS.getOrDefault(p, List.of());
            List<double[]> lq = PATTERN_LABS.getOrDefault(q, List.of());
            boolean same = p == q;
            // The pairing test is symmetric in p and q, so PAIR[p][q] always equals PAIR[q][p].
            if (!same && p.palette == Palette.GENERAL && q.palette == Palette.GENERAL
                    && !lp.isEmpty() && !lq.isEmpty()) {
                for (double[] a : lp) for (double[] b : lq) {
                    double dL = Math.abs(a[0] - b[0]);
                    double dE = Math.sqrt(sq(a[0] - b[0]) + sq(a[1] - b[1]) + sq(a[2] - b[2]));
                    if (dE < MIN_DE || dL < MIN_DL) ok = false;
                }
            } else if (same) ok = false;
            PAIR[p.ordinal()][q.ordinal()] = ok;
        }
        // The pair denominator counts ordered pairs with p differing from q, matching pairCount,
        // which counts both (p, q) and (q, p).
        JrhEquines.LOGGER.info(
                "[jrhequines] CoatGate: {} patterns read, {} failed, skin {} px, legal pairs {} of {} "
                        + "| pattern pairs legal together {} of {}",
                LOADED_PATTERNS, FAILED_LOADS, skinPixels,
                legalCount(), coats.length * pats.length,
                pairCount(), pats.length * (pats.length - 1));
    }

    /** Whether the coat may wear the pattern; always true while the gate is disabled. */
    public static boolean legal(CoatColor c, CoatPattern p) {
        return !ENABLED || LEGAL[c.ordinal()][p.ordinal()];
    }
    /**
     * Ignores ENABLED, so it shows the computed verdict even while the gate is disabled.
     */
    public static boolean tableLegal(CoatColor c, CoatPattern p) { return LEGAL[c.ordinal()][p.ordinal()]; }

    public static boolean legalPair(CoatPattern p, CoatPattern q) {
        return !ENABLED || PAIR[p.ordinal()][q.ordinal()];
    }
    public static boolean tablePair(CoatPattern p, CoatPattern q) { return PAIR[p.ordinal()][q.ordinal()]; }
    public static int pairCount() { int k = 0; for (boolean[] r : PAIR) for (boolean b : r) if (b) k++; return k; }

    /**
     * Includes combinations that are never checked, such as NIGHTMARE coats or patterns and
     * patterns without main colors, all of which are true.
     */
    public static int legalCount() {
        int k = 0;
        for (boolean[] r : LEGAL) for (boolean b : r) if (b) k++;
        return k;
    }

    /** Summary of the table and the patterns each GENERAL coat refuses. */
    public static String report() {
        StringBuilder sb = new StringBuilder();
        sb.append("legal ").append(legalCount()).append(" of ").append(LEGAL.length * CoatPattern.VALUES.length)
                .append(" (coats ").append(LEGAL.length).append(" x patterns ").append(CoatPattern.VALUES.length)
                .append(") | patterns read ").append(LOADED_PATTERNS).append(" failed ").append(FAILED_LOADS)
                .append(" | skin px ").append(skinPixels).append(" | refused per GENERAL coat:");
        // Only GENERAL patterns are listed, since a refusal can occur only where both coat and
        // pattern are GENERAL.
        for (CoatColor c : CoatColor.VALUES) {
            if (c.palette != Palette.GENERAL) continue;
            List<String> bad = new ArrayList<>();
            for (CoatPattern p : CoatPattern.VALUES) {
                if (p.palette != Palette.GENERAL || LEGAL[c.ordinal()][p.ordinal()]) continue;
                bad.add(p.name());
            }
            sb.append(' ').append(c.name()).append('=').append(bad.isEmpty() ? "none" : String.join("+", bad)).append(';');
        }
        return sb.toString();
    }

    /**
     * Smallest Lab distance and smallest lightness difference between the
     * coat and the pattern's main colors.
     */
    public static double[] separation(CoatColor c, CoatPattern p) {
        // A pattern without main colors returns Double.MAX_VALUE for both values. Palette and
        // ENABLED are not consulted.
        double worstE = Double.MAX_VALUE, worstL = Double.MAX_VALUE;
        for (double[] pl : PATTERN_LABS.getOrDefault(p, List.of())) {
            double dL = Math.abs(pl[0] - COAT_LAB[c.ordinal()][0]);
            double dE = Math.sqrt(sq(pl[0] - COAT_LAB[c.ordinal()][0]) + sq(pl[1] - COAT_LAB[c.ordinal()][1]) + sq(pl[2] - COAT_LAB[c.ordinal()][2]));
            if (dE < worstE) worstE = dE;
            if (dL < worstL) worstL = dL;
        }
        return new double[]{worstE, worstL};
    }

    private static BufferedImage read(String path) {
        // try-with-resources closes the stream. ImageIO.read itself returns null when no reader
        // accepts the format.
        try (InputStream in = CoatGate.class.getResourceAsStream(path)) {
            return in == null ? null : ImageIO.read(in);
        } catch (Throwable t) {
            return null;
        }
    }

    private static double sq(double v) { return v * v; }

    /** sRGB (0-255) to CIE L*a*b* (D65). */
    static double[] lab(double r, double g, double b) {
        double[] lin = {lin(r / 255), lin(g / 255), lin(b / 255)};
        // X and Z are divided by the D65 white point, and Y's white is 1. Example: 255, 255, 255
        // gives about {100, 0, 0}, while 0, 0, 0 makes every f return 16/116, so L is 0.
        double X = (0.4124564 * lin[0] + 0.3575761 * lin[1] + 0.1804375 * lin[2]) / 0.95047;
        double Y = 0.2126729 * lin[0] + 0.7151522 * lin[1] + 0.0721750 * lin[2];
        double Z = (0.0193339 * lin[0] + 0.1191920 * lin[1] + 0.9503041 * lin[2]) / 1.08883;
        double fx = f(X), fy = f(Y), fz = f(Z);
        return new double[]{116 * fy - 16, 500 * (fx - fy), 200 * (fy - fz)};
    }

    private static double lin(double c) {
        // Undoes the sRGB gamma, with a linear segment below 0.04045.
        return c <= 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }

    private static double f(double t) {
        // Cube root above 0.008856 and a linear segment below it, which keeps L continuous near
        // black.
        return t > 0.008856 ? Math.cbrt(t) : 7.787 * t + 16.0 / 116;
    }
}
