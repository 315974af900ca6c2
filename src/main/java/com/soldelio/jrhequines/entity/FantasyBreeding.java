/*
 * Decides whether two equines may breed, then builds their foal. The offspring method first checks
 * canBreed, picks the foal's entity type from the parents' species, and creates the foal. It then
 * rolls health, jump and speed inside the band for the foal's own class and gives it a coat or
 * packed variant taken from the parents. Flight-capable fantasy foals also get an inherited flying
 * speed. The class holds no state and draws all randomness from the level's or the foal's
 * RandomSource.
 */
package com.soldelio.jrhequines.entity;

import com.soldelio.jrhequines.entity.variant.HorseVariant;
import com.soldelio.jrhequines.entity.variant.VanillaCoat;
import com.soldelio.jrhequines.entity.variant.VariantHolder;
import com.soldelio.jrhequines.mixin.HorseVariantAccessor;
import com.soldelio.jrhequines.registry.ModEntities;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.equine.Horse;
import net.minecraft.world.entity.animal.equine.Markings;
import net.minecraft.world.entity.animal.equine.Variant;

/** Breeding for fantasy horses: species gate, foal species, stats and coat inheritance. */
public final class FantasyBreeding {
    /** Chance an Alicorn×Donkey cross yields a Donkicornasus instead of an Elevated Mule. */
    public static final float DONKICORNASUS_CHANCE = 0.001f;
    private FantasyBreeding() {}

    /**
     * Every condition must hold: tamed, adult, not ridden, not riding anything, at full health and
     * in love mode.
     */
    public static boolean ready(AbstractHorse h) {
        return h.isTamed() && !h.isBaby() && !h.isVehicle() && !h.isPassenger()
                && h.getHealth() >= h.getMaxHealth() && h.isInLove();
    }

    public static boolean canBreed(AbstractHorse a, AbstractHorse b) {
        // A null species means the entity is an equine HorseSpecies does not know, so it can never
        // breed.
        HorseSpecies sa = HorseSpecies.of(a), sb = HorseSpecies.of(b);
        if (sa == null || sb == null) return false;
        // Mules, elevated mules and donkicornasi are sterile, so any pair containing one is
        // rejected before the species matrix is consulted.
        if (sa.isSterile() || sb.isSterile()) return false;
        // Nightmares breed only with each other: NIGHTMARE×NIGHTMARE passes, but NIGHTMARE×HORSE
        // sets nm and fails the second test.
        boolean nm = sa == HorseSpecies.NIGHTMARE || sb == HorseSpecies.NIGHTMARE;
        return !nm || (sa == HorseSpecies.NIGHTMARE && sb == HorseSpecies.NIGHTMARE);
    }

    /**
     * Returns null at the first failing stage: the pair cannot breed, the cross has no foal type,
     * or entity creation fails. Stats are applied before the variant, and flight speed comes last.
     */
    public static AbstractHorse offspring(AbstractHorse a, AbstractHorse b, ServerLevel level) {
        if (!canBreed(a, b)) return null;
        var type = foalType(HorseSpecies.of(a), HorseSpecies.of(b), level.getRandom());
        if (type == null) return null;
        AbstractHorse baby = type.create(level, EntitySpawnReason.BREEDING);
        if (baby == null) return null;
        applyInheritedStats(a, b, baby);
        applyInheritedVariant(a, b, baby, level);
        // Only flight-capable fantasy foals get a flying speed. A parent that is not a fantasy
        // horse counts as FLIGHT_SPEED_MID, so a pegasus crossed with a plain horse blends the
        // pegasus's speed with the midpoint.
        if (baby instanceof AbstractFantasyHorse fb && fb.isFlightCapable()) {
            AttributeInstance inst = baby.getAttribute(Attributes.FLYING_SPEED);
            if (inst != null) {
                double pa = a instanceof AbstractFantasyHorse fa ? fa.flightSpeed() : AbstractFantasyHorse.FLIGHT_SPEED_MID;
                double pb = b instanceof AbstractFantasyHorse fb2 ? fb2.flightSpeed() : AbstractFantasyHorse.FLIGHT_SPEED_MID;
                inst.setBaseValue(AbstractHorse.createOffspringAttribute(pa, pb,
                        AbstractFantasyHorse.FLIGHT_SPEED_MIN, AbstractFantasyHorse.FLIGHT_SPEED_MAX, level.getRandom()));
            }
        }
        return baby;
    }

    /** Horse foals get a vanilla coat and markings; variant holders inherit a packed
     *  variant from the parents that carry one, or roll a fresh one. */
    private static void applyInheritedVariant(AbstractHorse a, AbstractHorse b, AbstractHorse baby, ServerLevel level) {
        RandomSource rng = level.getRandom();
        // Vanilla horse foals take the coat and markings path and never touch packed variants.
        if (baby instanceof Horse foal) {
            vanillaFoalCoat(a, b, foal, rng);
            return;
        }
        if (baby instanceof VariantHolder vb) {
            HorseVariant.Palette pal = vb.variantPalette();
            // A Horse parent still yields a packed value through VanillaCoat, so a horse crossed
            // with a fantasy horse still passes on its colouring.
            Integer va = packedOf(a), vbv = packedOf(b);
            int result;
            // When only one parent carries a variant, that value is passed as both parents. With
            // neither, a fresh variant is rolled from the foal's palette.
            if (va != null && vbv != null) result = HorseVariant.inherit(va, vbv, pal, rng);
            else if (va != null) result = HorseVariant.inherit(va, va, pal, rng); // only p1 specific
            else if (vbv != null) result = HorseVariant.inherit(vbv, vbv, pal, rng); // only p2 specific
            else result = HorseVariant.roll(pal, rng);
            vb.setVariantData(result);
        }
    }

    /** Packed variant of a parent, or null when it carries none. */
    private static Integer packedOf(AbstractHorse h) {
        // VariantHolder is tested before Horse, so a class that is both reports its stored packed
        // data.
        if (h instanceof VariantHolder v) return v.getVariantData();
        if (h instanceof Horse vh) return VanillaCoat.packed(vh.getVariant());
        return null; // other equines have no packed variant
    }

    /** Vanilla coat colour of a parent, or null when it has none. */
    private static Variant variantOf(AbstractHorse h) {
        if (h instanceof Horse vh) return vh.getVariant();
        // For a variant holder, only the colour part of its packed data is mapped back to a
        // vanilla Variant.
        if (h instanceof VariantHolder v) return VanillaCoat.toVariant(HorseVariant.color(v.getVariantData()));
        return null;
    }

    private static Markings markingsOf(AbstractHorse h) {
        // Only vanilla horses have markings. For any other parent this is null, and the random
        // fallback in vanillaFoalCoat is used.
        return h instanceof Horse vh ? vh.getMarkings() : null;
    }

    /** Picks a vanilla foal's base colour and markings each from one of the parents,
     *  or at random when the roll says so or the chosen parent has none. */
    private static void vanillaFoalCoat(AbstractHorse a, AbstractHorse b, Horse foal, RandomSource rng) {
        // Base colour: first parent (0-3), second parent (4-7), else random (8).
        Variant va = variantOf(a), vb = variantOf(b);
        // Values 0–8 give each parent a 4/9 chance and a random colour 1/9. For example, a roll of
        // 5 picks the second parent, but if that parent has no colour (variantOf is null), the
        // colour is rerolled at random.
        int roll = rng.nextInt(9);
        Variant variant = roll < 4 ? va : roll < 8 ? vb : null;
        if (variant == null) variant = Variant.values()[rng.nextInt(Variant.values().length)];
        // Markings: first parent (0-1), second parent (2-3), else random (4).
        Markings ma = markingsOf(a), mb = markingsOf(b);
        // Values 0–4 give each parent's markings 2/5 and random markings 1/5. A null pick, such as
        // a fantasy parent's, falls back to random.
        int mroll = rng.nextInt(5);
        Markings markings = mroll < 2 ? ma : mroll < 4 ? mb : null;
        if (markings == null) markings = Markings.values()[rng.nextInt(Markings.values().length)];
        ((HorseVariantAccessor) foal).jrhequines$setVariantAndMarkings(variant, markings);
    }

    /** Natural foal species for a cross. */
    private static EntityType<? extends AbstractHorse> foalType(HorseSpecies x, HorseSpecies y, RandomSource rng) {
        // Same-species pairs breed true. Sterile species never reach this point because canBreed
        // rejects them.
        if (x == y) return vanillaOrFantasy(x);
        // Donkey crosses: o is the non-donkey partner. Any partner not listed yields null, so no
        // foal.
        if (x == HorseSpecies.DONKEY || y == HorseSpecies.DONKEY) {
            HorseSpecies o = (x == HorseSpecies.DONKEY) ? y : x;
            return switch (o) {
                case HORSE -> EntityTypes.MULE;
                case UNICORN, PEGASUS -> ModEntities.ELEVATED_MULE;
                // With DONKICORNASUS_CHANCE at 0.001, about one Alicorn×Donkey foal in a thousand
                // is a donkicornasus.
                case ALICORN -> rng.nextFloat() < DONKICORNASUS_CHANCE ? ModEntities.DONKICORNASUS : ModEntities.ELEVATED_MULE;
                default -> null;
            };
        }
        // Horse crosses: a unicorn or pegasus partner gives an even split between that species and
        // a plain horse.
        if (x == HorseSpecies.HORSE || y == HorseSpecies.HORSE) {
            HorseSpecies o = (x == HorseSpecies.HORSE) ? y : x;
            return switch (o) {
                case UNICORN -> rng.nextFloat() < 0.5f ? ModEntities.UNICORN : EntityTypes.HORSE;
                case PEGASUS -> rng.nextFloat() < 0.5f ? ModEntities.PEGASUS : EntityTypes.HORSE;
                case ALICORN -> {
                    float r = rng.nextFloat();
                    // Each quarter of r maps to one type: below .25 alicorn, below .5 unicorn,
                    // below .75 pegasus, otherwise horse.
                    yield r < .25f ? ModEntities.ALICORN : r < .5f ? ModEntities.UNICORN : r < .75f ? ModEntities.PEGASUS : EntityTypes.HORSE;
                }
                default -> EntityTypes.HORSE;
            };
        }
        // Only mixed pairs among unicorn, pegasus and alicorn get past the horse and donkey
        // branches.
        boolean uni = x == HorseSpecies.UNICORN || y == HorseSpecies.UNICORN;
        boolean peg = x == HorseSpecies.PEGASUS || y == HorseSpecies.PEGASUS;
        boolean ali = x == HorseSpecies.ALICORN || y == HorseSpecies.ALICORN;
        if (uni && peg) {
            float r = rng.nextFloat();
            // Unicorn×Pegasus: 25% alicorn, 37.5% unicorn (.25 to .625) and 37.5% pegasus.
            return r < .25f ? ModEntities.ALICORN : r < .625f ? ModEntities.UNICORN : ModEntities.PEGASUS;
        }
        // An alicorn crossed with a unicorn or a pegasus always yields that partner's species.
        if (ali && uni) return ModEntities.UNICORN;
        if (ali && peg) return ModEntities.PEGASUS;
        // No matrix entry fits this pair, so offspring returns null.
        return null;
    }

    /**
     * Species with no case here, the sterile ones, map to null.
     */
    private static EntityType<? extends AbstractHorse> vanillaOrFantasy(HorseSpecies s) {
        return switch (s) {
            case HORSE -> EntityTypes.HORSE;
            case UNICORN -> ModEntities.UNICORN;
            case PEGASUS -> ModEntities.PEGASUS;
            case ALICORN -> ModEntities.ALICORN;
            case DONKEY -> EntityTypes.DONKEY;
            case NIGHTMARE -> ModEntities.NIGHTMARE;
            default -> null;
        };
    }

    // --- stat bands by the foal's class: vanilla-type | elevated mule | fantasy horse ---
    public static final double[] HEALTH_NORMAL    = {AbstractFantasyHorse.VANILLA_HEALTH_MIN, AbstractFantasyHorse.VANILLA_HEALTH_MAX};
    /**
     * Each band is {min, max}; inherit reads these as range[0] and range[1].
     */
    public static final double[] HEALTH_ELEVATED  = {15, 37};
    public static final double[] JUMP_NORMAL      = {AbstractFantasyHorse.VANILLA_JUMP_MIN, AbstractFantasyHorse.VANILLA_JUMP_MAX};
    public static final double[] JUMP_ELEVATED    = {0.4, 1.15};
    public static final double[] SPEED_NORMAL     = {AbstractFantasyHorse.VANILLA_SPEED_MIN, AbstractFantasyHorse.VANILLA_SPEED_MAX};
    public static final double[] SPEED_ELEVATED   = {0.1125, 0.4};
    public static final double[] FANTASY_HEALTH   = {AbstractFantasyHorse.HEALTH_MIN, AbstractFantasyHorse.HEALTH_MAX};
    public static final double[] FANTASY_JUMP     = {AbstractFantasyHorse.JUMP_MIN, AbstractFantasyHorse.JUMP_MAX};
    public static final double[] FANTASY_SPEED    = {AbstractFantasyHorse.SPEED_MIN, AbstractFantasyHorse.SPEED_MAX};

    private static void applyInheritedStats(AbstractHorse a, AbstractHorse b, AbstractHorse baby) {
        // Each foal rolls inside the band of ITS OWN class — no cross-scaling.
        double[] health, jump, speed;
        // ElevatedMuleEntity is checked first, so an elevated mule always gets the elevated bands.
        // Other fantasy horses get the fantasy bands, and everything else, including vanilla mules
        // and horses, gets the vanilla bands.
        if (baby instanceof ElevatedMuleEntity)       { health = HEALTH_ELEVATED; jump = JUMP_ELEVATED; speed = SPEED_ELEVATED; }
        else if (baby instanceof AbstractFantasyHorse) { health = FANTASY_HEALTH; jump = FANTASY_JUMP;   speed = FANTASY_SPEED; }
        else                                           { health = HEALTH_NORMAL;   jump = JUMP_NORMAL;    speed = SPEED_NORMAL; }
        inherit(a, b, baby, Attributes.MAX_HEALTH,      health);
        inherit(a, b, baby, Attributes.JUMP_STRENGTH,   jump);
        inherit(a, b, baby, Attributes.MOVEMENT_SPEED,  speed);
        // MAX_HEALTH has just changed, so current health is reset to match and the foal starts at
        // full health.
        baby.setHealth(baby.getMaxHealth());
    }

    private static void inherit(AbstractHorse a, AbstractHorse b, AbstractHorse baby,
                                Holder<Attribute> attr, double[] range) {
        // Blends the two parents' base values and keeps the result within the band, using the
        // foal's random source.
        double v = AbstractHorse.createOffspringAttribute(
                a.getAttributeBaseValue(attr), b.getAttributeBaseValue(attr),
                range[0], range[1], baby.getRandom());
        baby.getAttribute(attr).setBaseValue(v);
    }
}
