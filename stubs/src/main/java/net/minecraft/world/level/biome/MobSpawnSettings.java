/* Stand-in of the host's (Minecraft's) class: a biome's natural spawn entries per category. */
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class MobSpawnSettings {
    protected final Map<MobCategory, List<SpawnerData>> spawners = new EnumMap<>(MobCategory.class);

    public List<SpawnerData> getMobs(MobCategory category) { return spawners.getOrDefault(category, List.of()); }

    /**
     * Entries are added in place here, while Minecraft's spawn settings are fixed once their
     * builder has built them.
     */
    public void add(MobCategory category, SpawnerData data) {
        spawners.computeIfAbsent(category, c -> new ArrayList<>()).add(data);
    }

    public record SpawnerData(EntityType<?> type, int weight, IntProvider count) {
    }
}
