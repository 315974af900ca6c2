/*
 * Converts between the game's horse Variant enum and this mod's CoatColor, in both directions. It
 * also packs a vanilla variant into variant data.
 */
package com.soldelio.jrhequines.entity.variant;

import net.minecraft.world.entity.animal.equine.Variant;

public final class VanillaCoat {
    private VanillaCoat() {}

    /**
     * Exhaustive over Variant, so every vanilla horse maps to a coat; note that DARK_BROWN becomes
     * LIVER and CREAMY becomes CREMELLO.
     */
    public static CoatColor toCoat(Variant v) {
        return switch (v) {
            case WHITE      -> CoatColor.WHITE;
            case CREAMY     -> CoatColor.CREMELLO;
            case CHESTNUT   -> CoatColor.CHESTNUT;
            case BROWN      -> CoatColor.BROWN;
            case BLACK      -> CoatColor.BLACK;
            case GRAY       -> CoatColor.GRAY;
            case DARK_BROWN -> CoatColor.LIVER;
        };
    }

    /**
     * Returns null for any CoatColor without a vanilla counterpart, so callers must handle null.
     */
    public static Variant toVariant(CoatColor c) {
        return switch (c) {
            case WHITE    -> Variant.WHITE;
            case CREMELLO -> Variant.CREAMY;
            case CHESTNUT -> Variant.CHESTNUT;
            case BROWN    -> Variant.BROWN;
            case BLACK    -> Variant.BLACK;
            case GRAY     -> Variant.GRAY;
            case LIVER    -> Variant.DARK_BROWN;
            default       -> null;
        };
    }

    /**
     * Packs the converted coat with a SOLID pattern and the first horn and wing tints.
     */
    public static int packed(Variant v) {
        return HorseVariant.pack(toCoat(v), CoatPattern.SOLID,
                HornTint.VALUES[0], WingTint.VALUES[0]);
    }
}
