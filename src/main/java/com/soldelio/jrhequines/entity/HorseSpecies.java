package com.soldelio.jrhequines.entity;

import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.equine.Donkey;
import net.minecraft.world.entity.animal.equine.Horse;
import net.minecraft.world.entity.animal.equine.Mule;

/** Lineage key for the breeding matrix. */
public enum HorseSpecies {
    HORSE, DONKEY, MULE, UNICORN, PEGASUS, NIGHTMARE, ALICORN, ELEVATED_MULE, DONKICORNASUS;

    public boolean isSterile() { return this == MULE || this == ELEVATED_MULE || this == DONKICORNASUS; }

    /** Resolve an entity to its breeding species. Order matters:
     *  subclass checks before their plain/vanilla parents. */
    public static HorseSpecies of(AbstractHorse h) {
        if (h instanceof UnicornEntity)         return UNICORN;
        if (h instanceof PegasusEntity)         return PEGASUS;
        if (h instanceof NightmareEntity)       return NIGHTMARE;
        if (h instanceof AlicornEntity)         return ALICORN;
        if (h instanceof DonkicornasusEntity)   return DONKICORNASUS;
        if (h instanceof ElevatedMuleEntity)    return ELEVATED_MULE;
        if (h instanceof Mule)                  return MULE;
        if (h instanceof Donkey)                return DONKEY;
        if (h instanceof Horse)                 return HORSE;
        return null; // unknown equine — breeding disabled
    }
}
