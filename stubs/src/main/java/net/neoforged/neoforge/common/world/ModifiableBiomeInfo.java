/* Stand-in of NeoForge's class: a biome's settings open to modifiers. */
package net.neoforged.neoforge.common.world;

import net.minecraft.world.level.biome.Biome;

public final class ModifiableBiomeInfo {
    private ModifiableBiomeInfo() {}

    public static final class BiomeInfo {
        private BiomeInfo() {}

        public static final class Builder {
            private final MobSpawnSettingsBuilder spawns;

            /**
             * Uses the biome's live spawn settings, whereas NeoForge's builder copies them.
             */
            public Builder(Biome biome) { spawns = new MobSpawnSettingsBuilder(biome.getMobSettings()); }

            public MobSpawnSettingsBuilder getMobSpawnSettings() { return spawns; }
        }
    }
}
