/*
 * Registers six horse entity types and a fireball type in the built-in registry, then serves the
 * mod-bus attribute and spawn-placement events from a list built during that registration. horse()
 * both registers a type and records its attribute supplier and optional spawn rule in PENDING, so
 * register() must run before either event fires, or the events see an empty list. The fireball
 * bypasses horse() and so gets neither attributes nor a spawn placement.
 */
package com.soldelio.jrhequines.registry;

import com.soldelio.jrhequines.entity.AbstractFantasyHorse;
import com.soldelio.jrhequines.entity.AlicornEntity;
import com.soldelio.jrhequines.entity.DonkicornasusEntity;
import com.soldelio.jrhequines.entity.ElevatedMuleEntity;
import com.soldelio.jrhequines.entity.NightmareEntity;
import com.soldelio.jrhequines.entity.NightmareFireball;
import com.soldelio.jrhequines.entity.PegasusEntity;
import com.soldelio.jrhequines.entity.UnicornEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

/** Registers the fantasy horse {@link EntityType}s and their class-specific attributes. */
public final class ModEntities {

    /**
     * These stay null until register() assigns them.
     */
    public static EntityType<UnicornEntity> UNICORN;
    public static EntityType<PegasusEntity> PEGASUS;
    public static EntityType<NightmareEntity> NIGHTMARE;
    public static EntityType<AlicornEntity> ALICORN;
    public static EntityType<ElevatedMuleEntity> ELEVATED_MULE;
    public static EntityType<DonkicornasusEntity> DONKICORNASUS;
    public static EntityType<NightmareFireball> NIGHTMARE_FIREBALL;

    private ModEntities() {
    }

    public static void register() {
        UNICORN = horse("unicorn", UnicornEntity::new, AbstractFantasyHorse::baseAttributes, false,
                AbstractFantasyHorse::checkSurfaceSpawn);
        PEGASUS = horse("pegasus", PegasusEntity::new, AbstractFantasyHorse::flyingAttributes, false,
                AbstractFantasyHorse::checkSurfaceSpawn);
        NIGHTMARE = horse("nightmare", NightmareEntity::new, AbstractFantasyHorse::baseAttributes, true,
                NightmareEntity::checkNightmareSpawnRules);
        // A null spawn rule means the type still gets attributes, but placement() registers no
        // spawn placement for it.
        ALICORN = horse("alicorn", AlicornEntity::new, AbstractFantasyHorse::flyingAttributes, false, null);
        ELEVATED_MULE = horse("elevated_mule", ElevatedMuleEntity::new, ElevatedMuleEntity::createAttributes, false, null);
        DONKICORNASUS = horse("donkicornasus", DonkicornasusEntity::new, DonkicornasusEntity::createAttributes, false, null);

        ResourceKey<EntityType<?>> fbId = ResourceKey.create(Registries.ENTITY_TYPE,
                Identifier.fromNamespaceAndPath("jrhequines", "nightmare_fireball"));
        // Registered directly rather than through horse(), so it is a MISC entity with a small
        // 0.3125 box and is never added to PENDING.
        NIGHTMARE_FIREBALL = Registry.register(BuiltInRegistries.ENTITY_TYPE, fbId,
                EntityType.Builder.<NightmareFireball>of(NightmareFireball::new, MobCategory.MISC)
                        .sized(0.3125F, 0.3125F)
                        .clientTrackingRange(4).updateInterval(10).build(fbId));
    }

    private static <T extends AbstractHorse> EntityType<T> horse(String name, EntityType.EntityFactory<T> factory,
                                                                 Supplier<AttributeSupplier.Builder> attributes, boolean fireImmune,
                                                                 SpawnPlacements.SpawnPredicate<T> spawnRule) {
        ResourceKey<EntityType<?>> id = ResourceKey.create(Registries.ENTITY_TYPE,
                Identifier.fromNamespaceAndPath("jrhequines", name));
        // All horse types share one hitbox and tracking range; only the factory, attributes, fire
        // immunity and spawn rule differ.
        var builder = EntityType.Builder.of(factory, MobCategory.CREATURE)
                .sized(1.3964844F, 1.6f)
                .clientTrackingRange(10);
        if (fireImmune) {
            builder = builder.fireImmune();
        }
        EntityType<T> type = Registry.register(BuiltInRegistries.ENTITY_TYPE, id, builder.build(id));
        // Keeps type and rule under the same T so placement() can later hand them to the event
        // together.
        PENDING.add(new Pending<>(type, attributes, spawnRule));
        return type;
    }

    private record Pending<T extends AbstractHorse>(EntityType<T> type,
                                                    Supplier<AttributeSupplier.Builder> attributes,
                                                    SpawnPlacements.SpawnPredicate<T> spawnRule) {
    }

    /**
     * Filled in registration order by horse() and read by both event handlers.
     */
    private static final List<Pending<?>> PENDING = new ArrayList<>();

    /** Mod-bus: attach each type's attributes. */
    public static void onAttributes(EntityAttributeCreationEvent event) {
        for (Pending<?> pending : PENDING) {
            // The supplier is called only here, so each type's attribute builder is created and
            // built when the event fires.
            event.put(pending.type(), pending.attributes().get().build());
        }
    }

    /** Mod-bus: register spawn rules for the types that have one. */
    public static void onSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        for (Pending<?> pending : PENDING) {
            // The wildcard entry goes through a generic helper so that its type and spawn rule
            // share one T, which event.register needs.
            placement(event, pending);
        }
    }

    private static <T extends AbstractHorse> void placement(RegisterSpawnPlacementsEvent event, Pending<T> pending) {
        if (pending.spawnRule() != null) {
            // REPLACE overrides any placement already registered for this type; spawns are checked
            // on the ground against the heightmap that ignores leaves.
            event.register(pending.type(), SpawnPlacementTypes.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pending.spawnRule(),
                    RegisterSpawnPlacementsEvent.Operation.REPLACE);
        }
    }
}
