/*
 * Lists the coat tints with their ARGB value, palette and rarity, and draws a random coat for a
 * palette. The four filtered pools are built once at class initialization from VALUES. roll then
 * makes one float draw to choose a rarity band and a second draw to index one pool. CoatGate
 * indexes its tables by these constants' ordinals, taken from VALUES in the same run.
 */
package com.soldelio.jrhequines.entity.variant;

import com.soldelio.jrhequines.entity.variant.HorseVariant.Palette;
import com.soldelio.jrhequines.entity.variant.HorseVariant.Rarity;

import java.util.Arrays;

import net.minecraft.util.RandomSource;

/**
 * Coat tint colors, each belonging to a palette and a rarity band.
 */
public enum CoatColor {
    /**
     * Pools are formed from the palette and rarity arguments, not from position. GENERAL has 31
     * common and 12 rare coats and NIGHTMARE has 3 common and 2 rare, so every pool that roll can
     * draw from is non-empty.
     */
    BAY(0xFF8B5A2B, Palette.GENERAL, Rarity.COMMON),
    CHESTNUT(0xFF9C5A2E, Palette.GENERAL, Rarity.COMMON),
    BLACK(0xFF2B2B2E, Palette.GENERAL, Rarity.COMMON),
    GRAY(0xFFA8A8AE, Palette.GENERAL, Rarity.COMMON),
    WHITE(0xFFEEEEF2, Palette.GENERAL, Rarity.COMMON),
    BROWN(0xFF6B4423, Palette.GENERAL, Rarity.COMMON),
    PALOMINO(0xFFE6C36A, Palette.GENERAL, Rarity.COMMON),
    DUN(0xFFC9A96A, Palette.GENERAL, Rarity.COMMON),
    LIVER(0xFF4A2E22, Palette.GENERAL, Rarity.COMMON),
    FLAXEN(0xFFD8B47A, Palette.GENERAL, Rarity.COMMON),
    SILVER(0xFFC8CAD0, Palette.GENERAL, Rarity.RARE),
    CREMELLO(0xFFF3E9C6, Palette.GENERAL, Rarity.RARE),
    BUCKSKIN_GOLD(0xFFD9A441, Palette.GENERAL, Rarity.RARE),
    ROSE_GRAY(0xFFC9A9A0, Palette.GENERAL, Rarity.RARE),
    AZURE_ROAN(0xFF7FA9C9, Palette.GENERAL, Rarity.RARE),
    STARLIGHT(0xFFDCE6FF, Palette.GENERAL, Rarity.RARE),
    COAL_BLACK(0xFF1A1A1E, Palette.NIGHTMARE, Rarity.COMMON),
    ASH_GRAY(0xFF3A3238, Palette.NIGHTMARE, Rarity.COMMON),
    EMBER_RED(0xFF5A1E14, Palette.NIGHTMARE, Rarity.COMMON),
    DARK_CRIMSON(0xFF6E1420, Palette.NIGHTMARE, Rarity.RARE),
    OBSIDIAN(0xFF141018, Palette.NIGHTMARE, Rarity.RARE),
    LILAC_ROAN(0xFFB9A3C4, Palette.GENERAL, Rarity.RARE),
    AMETHYST(0xFF8D74A8, Palette.GENERAL, Rarity.RARE),
    PLUM_BAY(0xFF6E4F6B, Palette.GENERAL, Rarity.RARE),
    BLOSSOM(0xFFE3B8BE, Palette.GENERAL, Rarity.RARE),
    DUSTY_ROSE(0xFFC99AA0, Palette.GENERAL, Rarity.RARE),
    MULBERRY(0xFF7A4A55, Palette.GENERAL, Rarity.RARE),
    EMERALD(0xFF30A060, Palette.GENERAL, Rarity.COMMON),
    ULTRAMARINE(0xFF2050C0, Palette.GENERAL, Rarity.COMMON),
    FOREST(0xFF3E6640, Palette.GENERAL, Rarity.COMMON),
    AQUA(0xFF70D8D8, Palette.GENERAL, Rarity.COMMON),
    CHARTREUSE(0xFFC8D850, Palette.GENERAL, Rarity.COMMON),
    LAGOON(0xFF2A8A90, Palette.GENERAL, Rarity.COMMON),
    OCEAN(0xFF3070A0, Palette.GENERAL, Rarity.COMMON),
    GOLD(0xFFF0C020, Palette.GENERAL, Rarity.COMMON),
    SAGE(0xFFA3B08A, Palette.GENERAL, Rarity.COMMON),
    CORAL(0xFFE08060, Palette.GENERAL, Rarity.COMMON),
    COBALT(0xFF4060B0, Palette.GENERAL, Rarity.COMMON),
    JADE(0xFF5E9C7A, Palette.GENERAL, Rarity.COMMON),
    MINT(0xFFA8E0C0, Palette.GENERAL, Rarity.COMMON),
    MINK(0xFF8C7A6A, Palette.GENERAL, Rarity.COMMON),
    SLATE(0xFF5E6672, Palette.GENERAL, Rarity.COMMON),
    BURGUNDY(0xFF7A2E33, Palette.GENERAL, Rarity.COMMON),
    RED_ROAN(0xFFB98576, Palette.GENERAL, Rarity.COMMON),
    CLAY(0xFFA37853, Palette.GENERAL, Rarity.COMMON),
    MAHOGANY(0xFF6B2E1E, Palette.GENERAL, Rarity.COMMON),
    TAWNY(0xFFA8763C, Palette.GENERAL, Rarity.COMMON),
    BLUE_GRAY(0xFF7C8390, Palette.GENERAL, Rarity.COMMON);

    /** Tint color as ARGB. */
    public final int argb;
    public final Palette palette;
    public final Rarity rarity;

    CoatColor(int argb, Palette palette, Rarity rarity) {
        this.argb = argb;
        this.palette = palette;
        this.rarity = rarity;
    }

    /**
     * Must stay above the pool fields: static fields initialize in textual order, and filter
     * streams over VALUES, so moving it below them would hand filter a null array and fail class
     * initialization.
     */
    public static final CoatColor[] VALUES = values();

    /**
     * Picks the rare band with an 8% chance, then a uniformly random coat
     * from that band of the given palette.
     */
    public static CoatColor roll(HorseVariant.Palette pal, RandomSource r) {
        boolean rare = r.nextFloat() < HorseVariant.RARE_COLOR_CHANCE;
        // Any palette other than NIGHTMARE, including null, draws from the GENERAL pools. Example:
        // a NIGHTMARE roll that misses the rare chance uses NM_COMMON, whose three entries
        // COAL_BLACK, ASH_GRAY and EMBER_RED each come back with equal odds from nextInt(3).
        CoatColor[] pool = pal == HorseVariant.Palette.NIGHTMARE
                ? (rare ? NM_RARE : NM_COMMON)
                : (rare ? GEN_RARE : GEN_COMMON);
        return pool[r.nextInt(pool.length)];
    }

    private static final CoatColor[] GEN_COMMON = filter(Palette.GENERAL, Rarity.COMMON);
    private static final CoatColor[] GEN_RARE = filter(Palette.GENERAL, Rarity.RARE);
    private static final CoatColor[] NM_COMMON = filter(Palette.NIGHTMARE, Rarity.COMMON);
    private static final CoatColor[] NM_RARE = filter(Palette.NIGHTMARE, Rarity.RARE);

    /**
     * Keeps declaration order, so each pool lists its coats in enum order. A palette and rarity
     * combination with no coats would yield an empty array and make roll fail.
     */
    private static CoatColor[] filter(Palette pal, Rarity rar) {
        return Arrays.stream(VALUES)
                .filter(c -> c.palette == pal && c.rarity == rar)
                .toArray(CoatColor[]::new);
    }
}
