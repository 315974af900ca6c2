/*
 * Registers an ambient, hurt and death sound event for each entity kind and keeps them grouped by
 * kind for lookup.
 */
package com.soldelio.jrhequines.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

/**
 * Fantasy-horse ambient/hurt/death sounds: one {@code (ambient, hurt, death)} triple per entity
 * kind in {@link #KINDS}, each registered as a variable-range event.
 */
public final class ModSounds {
    private ModSounds() {
    }

    /** Entity-type keys in a fixed order. */
    public static final String[] KINDS = {
            "unicorn", "pegasus", "nightmare", "alicorn", "elevated_mule",
    "donkicornasus",
    };

    /** kind -> {ambient, hurt, death}. Populated by {@link #register()}. */
    public static final Map<String, SoundEvent[]> SOUNDS_BY_KIND = new LinkedHashMap<>();

    public static void register() {
        for (String kind : KINDS) {
            // Index 0 is ambient, 1 hurt and 2 death; for kind pegasus the hurt slot holds
            // jrhequines:entity.pegasus.hurt, and the LinkedHashMap keeps KINDS order.
            SOUNDS_BY_KIND.put(kind, new SoundEvent[]{
                    reg("entity." + kind + ".ambient"),
                    reg("entity." + kind + ".hurt"),
                    reg("entity." + kind + ".death"),
            });
        }
    }

    private static SoundEvent reg(String path) {
        Identifier id = Identifier.fromNamespaceAndPath("jrhequines", path);
        // A variable-range event has no fixed hearing distance; its range follows the volume it is
        // played at.
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id,
                SoundEvent.createVariableRangeEvent(id));
    }
}
