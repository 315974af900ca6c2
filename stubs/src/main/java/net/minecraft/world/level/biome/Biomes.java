// Stand-in of the host (Minecraft): a plain set of vanilla biomes, registered into BuiltInRegistries.BIOME when first touched.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Biomes {
    public static final ResourceKey<Biome> PLAINS = register("plains");
    public static final ResourceKey<Biome> SUNFLOWER_PLAINS = register("sunflower_plains");
    public static final ResourceKey<Biome> MEADOW = register("meadow");
    public static final ResourceKey<Biome> FLOWER_FOREST = register("flower_forest");
    public static final ResourceKey<Biome> CHERRY_GROVE = register("cherry_grove");
    public static final ResourceKey<Biome> WINDSWEPT_HILLS = register("windswept_hills");
    public static final ResourceKey<Biome> FOREST = register("forest");
    public static final ResourceKey<Biome> DESERT = register("desert");
    public static final ResourceKey<Biome> NETHER_WASTES = register("nether_wastes");
    public static final ResourceKey<Biome> BASALT_DELTAS = register("basalt_deltas");
    public static final ResourceKey<Biome> SOUL_SAND_VALLEY = register("soul_sand_valley");
    public static final ResourceKey<Biome> CRIMSON_FOREST = register("crimson_forest");

    private Biomes() {}

    /** The registered holder of a biome, e.g. for Level.setBiome. */
    public static Holder<Biome> holder(ResourceKey<Biome> key) {
        return BuiltInRegistries.BIOME.get(key.location()).orElseThrow(() -> new IllegalArgumentException("No biome " + key));
    }

    /**
     * This stub registers a biome under each key so that holder can find it, while Minecraft's
     * Biomes only creates keys and biomes come from data in a dynamic registry.
     */
    private static ResourceKey<Biome> register(String name) {
        ResourceKey<Biome> key = ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace(name));
        Registry.register(BuiltInRegistries.BIOME, key, new Biome());
        return key;
    }
}
