/* Stand-in of NeoForge's class: mods register natural spawn rules. */
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;

public class RegisterSpawnPlacementsEvent extends Event {
    public <T extends Entity> void register(EntityType<T> type, SpawnPlacementType placement, Heightmap.Types heightmap,
                                            SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        // Ignores operation and registers as a new entry, whereas NeoForge combines predicates by
        // OR, AND or REPLACE.
        SpawnPlacements.register(type, placement, heightmap, predicate);
    }

    public enum Operation { OR, AND, REPLACE }
}
