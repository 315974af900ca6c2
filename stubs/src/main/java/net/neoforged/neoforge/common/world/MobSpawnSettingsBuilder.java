/* Stand-in of NeoForge's class: adds spawn entries to a biome's spawn settings. */
package net.neoforged.neoforge.common.world;

import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;

public class MobSpawnSettingsBuilder {
    private final MobSpawnSettings settings;

    public MobSpawnSettingsBuilder(MobSpawnSettings settings) { this.settings = settings; }

    public MobSpawnSettingsBuilder addSpawn(EntityType<?> type, MobCategory category, int weight, IntProvider count) {
        // Changes the given settings at once, whereas NeoForge's builder fills a copy that is
        // built later.
        settings.add(category, new MobSpawnSettings.SpawnerData(type, weight, count));
        return this;
    }
}
