/*
 * Registers the mod's content and hooks with NeoForge. The constructor subscribes to mod-bus
 * events. When the item registry's RegisterEvent fires, it runs onInitialize, which registers
 * sounds, entities, items, menus and sprint-key state, adds two game-bus listeners and builds the
 * creative tab. A second RegisterEvent branch registers the SpawnsModifier codec. Once a
 * biome-modifier data file names that type, SpawnsModifier adds natural creature spawns to every
 * biome carrying one of the three spawn tags, using the weights and pack sizes defined here.
 */
package com.soldelio.jrhequines;

import com.soldelio.jrhequines.entity.NightmareEntity;
import com.soldelio.jrhequines.entity.SprintKeyState;
import com.soldelio.jrhequines.registry.ModEntities;
import com.soldelio.jrhequines.registry.ModItems;
import com.soldelio.jrhequines.registry.ModMenus;
import com.soldelio.jrhequines.registry.ModSounds;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(JrhEquines.MOD_ID)
public final class JrhEquines {
    public static final String MOD_ID = "jrhequines";

    public JrhEquines(IEventBus modBus) {
        // RegisterEvent fires once per registry, so these key checks act on exactly two of those
        // firings and let every other registry's event pass through untouched.
        modBus.addListener(RegisterEvent.class, event -> {
            if (event.getRegistryKey().equals(Registries.ITEM)) {
                // All of the mod's own registration runs inside the item registry's event, so
                // onInitialize is invoked once rather than once per registry.
                onInitialize();
            } else if (event.getRegistryKey().equals(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS)) {
                // Stores the unit codec under jrhequines:spawns, so biome-modifier data naming
                // that type decodes to a fresh SpawnsModifier.
                Registry.register(NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS,
                        Identifier.fromNamespaceAndPath(MOD_ID, "spawns"), SpawnsModifier.CODEC);
            }
        });

        // These listeners are added in the constructor, not in onInitialize, so they are in place
        // before any mod-bus event is posted.
        modBus.addListener(RegisterPayloadHandlersEvent.class, SprintKeyState::registerPayload);
        modBus.addListener(EntityAttributeCreationEvent.class, ModEntities::onAttributes);
        modBus.addListener(RegisterSpawnPlacementsEvent.class, ModEntities::onSpawnPlacements);
    }

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Biome tags in the mod namespace; SpawnsModifier.modify tests each biome against them, so a
     * biome listed in a tag's data gets that equine's spawn entry.
     */
    public static final TagKey<Biome> UNICORN_SPAWNS = TagKey.create(Registries.BIOME,
            Identifier.fromNamespaceAndPath(MOD_ID, "unicorn_spawns"));
    public static final TagKey<Biome> PEGASUS_SPAWNS = TagKey.create(Registries.BIOME,
            Identifier.fromNamespaceAndPath(MOD_ID, "pegasus_spawns"));
    public static final TagKey<Biome> NIGHTMARE_SPAWNS = TagKey.create(Registries.BIOME,
            Identifier.fromNamespaceAndPath(MOD_ID, "nightmare_spawns"));

    /** Spawn weights for the natural spawns added by {@link SpawnsModifier}. */
    public static final int UNICORN_WEIGHT = 1;
    public static final int PEGASUS_WEIGHT = 1;
    /**
     * Weights are relative to the other CREATURE entries in the same biome: a nightmare entry at
     * 50 is fifty times as likely to be picked as a unicorn or pegasus entry at 1.
     */
    public static final int NIGHTMARE_WEIGHT = 50;

    public static volatile float SWAP_CHANCE = 0.25f;
    public static final java.util.concurrent.atomic.AtomicLong SWAPPED = new java.util.concurrent.atomic.AtomicLong();
    public static final java.util.concurrent.atomic.AtomicLong KEPT = new java.util.concurrent.atomic.AtomicLong();
    /**
     * Key of the single creative tab built in onInitialize; its title comes from the translation
     * key itemGroup.jrhequines.main.
     */
    private static final ResourceKey<CreativeModeTab> TAB = ResourceKey.create(Registries.CREATIVE_MODE_TAB,
            Identifier.fromNamespaceAndPath(MOD_ID, "main"));

    /**
     * Runs on item-registry init (via the mod-bus RegisterEvent above).
     */
    public void onInitialize() {
        ModSounds.register();
        ModEntities.register();
        ModItems.register();
        ModMenus.register();
        SprintKeyState.register();
        // When NightmareEntity.riderFireproof returns true for the damaged entity and its damage
        // source, the incoming-damage event is cancelled and the hit is never applied.
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.addListener(
                net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent.class, ev -> {
                    if (NightmareEntity.riderFireproof(ev.getEntity(), ev.getSource())) ev.setCanceled(true);
                });
        // After every server tick, clearRiderFire runs for each online player; with nobody online
        // the loop does nothing.
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.addListener(
                net.neoforged.neoforge.event.tick.ServerTickEvent.Post.class, ev -> {
                    var server = ev.getServer();
                    for (var p : server.getPlayerList().getPlayers()) {
                        NightmareEntity.clearRiderFire(p);
                    }
                });

        // Creative tab with our spawn eggs.
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, TAB, CreativeModeTab.builder()
                .title(Component.translatable("itemGroup." + MOD_ID + ".main"))
                .icon(() -> new net.minecraft.world.item.ItemStack(ModItems.UNICORN_SPAWN_EGG))
                .displayItems((params, output) -> {
                    // Eggs appear in the tab in this order; the unicorn egg also serves as the tab
                    // icon through the lazy supplier above.
                    output.accept(ModItems.UNICORN_SPAWN_EGG);
                    output.accept(ModItems.PEGASUS_SPAWN_EGG);
                    output.accept(ModItems.NIGHTMARE_SPAWN_EGG);
                    output.accept(ModItems.ALICORN_SPAWN_EGG);
                    output.accept(ModItems.ELEVATED_MULE_SPAWN_EGG);
                    output.accept(ModItems.DONKICORNASUS_SPAWN_EGG);
                })
                .build());

        // Summary line, logged once after everything else in this method has run.
        LOGGER.info("[{}] JRH Pegasus and Unicorn: 6 entities, 6 spawn eggs, 3 spawn tags", MOD_ID);
    }

    // ================================================================
    // BIOME MODIFIER — equines spawn naturally in their tagged biomes
    // ================================================================

    public record SpawnsModifier() implements BiomeModifier {
        /**
         * MapCodec.unit carries no fields: decoding always yields a new SpawnsModifier and
         * encoding writes nothing, matching the record's empty component list.
         */
        public static final MapCodec<SpawnsModifier> CODEC = MapCodec.unit(SpawnsModifier::new);

        @Override
        public void modify(
                RegistryAccess registries,
                Holder<Biome> biome,
                Phase phase,
                ModifiableBiomeInfo.BiomeInfo.Builder builder) {
            // NeoForge calls modify for each biome in every phase; acting only in ADD keeps the
            // spawns from being added once per phase.
            if (phase != Phase.ADD) return;
            apply(builder.getMobSpawnSettings(),
                    biome.is(UNICORN_SPAWNS),
                    biome.is(PEGASUS_SPAWNS),
                    biome.is(NIGHTMARE_SPAWNS));
        }

        public static void apply(net.neoforged.neoforge.common.world.MobSpawnSettingsBuilder spawns,
                                 boolean unicornBiome, boolean pegasusBiome, boolean nightmareBiome) {
            // Each tag is checked on its own, so a biome in two or three tags receives a separate
            // spawn entry for each of them.
            if (unicornBiome) {
                spawns.addSpawn(ModEntities.UNICORN, MobCategory.CREATURE,
                        UNICORN_WEIGHT, packOf(1, 2));
            }
            if (pegasusBiome) {
                spawns.addSpawn(ModEntities.PEGASUS, MobCategory.CREATURE,
                        PEGASUS_WEIGHT, packOf(1, 2));
            }
            if (nightmareBiome) {
                spawns.addSpawn(ModEntities.NIGHTMARE, MobCategory.CREATURE,
                        NIGHTMARE_WEIGHT, packOf(1, 1));
            }
        }

        private static net.minecraft.util.valueproviders.IntProvider packOf(int min, int max) {
            // Equal bounds give a ConstantInt, so packOf(1, 1) always yields 1; otherwise
            // UniformInt draws from min to max inclusive, e.g. a group of 1 or 2 for packOf(1, 2).
            return min == max
                    ? net.minecraft.util.valueproviders.ConstantInt.of(min)
                    : net.minecraft.util.valueproviders.UniformInt.of(min, max);
        }

        @Override
        public MapCodec<? extends BiomeModifier> codec() {
            return CODEC;
        }
    }
}
