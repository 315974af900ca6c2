// Stand-in of the host (NeoForge loader): the start: boots client and integrated server with the mods, runs the world and prints what happens.
package net.neoforged.fml.loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** Run as: java -javaagent:stubs/target/host-standin.jar -cp CLASSPATH net.neoforged.fml.loading.Main TICKS [BIOME] */
public final class Main {
    private static Set<String> ids;

    private Main() {}

    public static void main(String[] args) {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 2000;
        MinecraftServer server = ModLoader.boot();
        ids = ModLoader.getMods().stream().map(ModContainer::getModId).collect(Collectors.toSet());
        ServerPlayer player = ModLoader.player();
        if (args.length > 1) {
            Identifier biome = Identifier.parse(args[1]);
            server.overworld().setBiome(BuiltInRegistries.BIOME.get(biome).orElseThrow(() -> new IllegalArgumentException("No biome " + biome)));
        }
        for (ModContainer mod : ModLoader.getMods()) {
            System.out.println("Mod " + mod.getModId() + ": " + mod.getEntries().stream().map(o -> o.getClass().getName()).toList());
        }
        for (Registry<?> registry : ModLoader.registries()) print(registry.key().location() + "", own(registry.keySet()));
        print("creative tabs", own(BuiltInRegistries.CREATIVE_MODE_TAB.keySet()).stream().map(id -> BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id))
                .map(tab -> "\"" + tab.getDisplayName().getString() + "\" with " + tab.getDisplayItems().size() + " items").toList());
        List<Identifier> types = own(BuiltInRegistries.ENTITY_TYPE.keySet());
        print("attributes", types.stream().filter(id -> DefaultAttributes.hasSupplier(BuiltInRegistries.ENTITY_TYPE.getValue(id))).toList());
        print("spawn placements", types.stream().filter(id -> SpawnPlacements.hasPlacement(BuiltInRegistries.ENTITY_TYPE.getValue(id))).toList());
        print("payloads", own(NetworkRegistry.channels()));
        for (Identifier id : BuiltInRegistries.BIOME.keySet()) {
            List<String> spawns = new ArrayList<>();
            for (MobSpawnSettings.SpawnerData d : BuiltInRegistries.BIOME.getValue(id).getMobSettings().getMobs(MobCategory.CREATURE)) {
                spawns.add(d.type() + " weight " + d.weight() + " pack " + d.count().getMinValue() + "-" + d.count().getMaxValue());
            }
            if (!spawns.isEmpty()) print("CREATURE spawns in " + id, spawns);
        }
        ModLoader.ClientEvents client = ModLoader.clientEvents();
        print("layer definitions", client.layers().getLayerDefinitions().keySet().stream().filter(l -> ids.contains(l.model().getNamespace())).toList());
        print("entity renderers", client.renderers().getRenderers().entrySet().stream()
                .filter(e -> mine(BuiltInRegistries.ENTITY_TYPE.getKey(e.getKey()))).map(e -> e.getKey()).toList());
        List<Identifier> layers = new ArrayList<>(client.guiLayers().getLayers().keySet());
        print("GUI layers", layers.stream().filter(Main::mine).map(l -> l + " above " + layers.get(layers.indexOf(l) - 1)).toList());
        print("menu screens", client.screens().getMenuScreens().factories().keySet().stream().map(BuiltInRegistries.MENU::getKey).toList());

        System.out.println("World: overworld biome " + biomeName(server.overworld()) + ", nether biome " + biomeName(server.getLevel(net.minecraft.world.level.Level.NETHER))
                + "; player at " + pos(player) + "; running " + ticks + " ticks");
        Map<ServerLevel, Integer> seen = new HashMap<>();
        Map<String, Integer> counts = new TreeMap<>();
        for (int t = 1; t <= ticks; t++) {
            server.tickServer();
            Minecraft.getInstance().tick();
            for (ServerLevel level : server.getAllLevels()) {
                List<Entity> spawned = level.spawnedNaturally;
                for (int i = seen.getOrDefault(level, 0); i < spawned.size(); i++) {
                    Entity e = spawned.get(i);
                    System.out.println("tick " + t + ": spawned " + e.getType() + " at " + pos(e) + " in " + level.dimension().location());
                    counts.merge(String.valueOf(e.getType()), 1, Integer::sum);
                }
                seen.put(level, spawned.size());
            }
        }
        long alive = server.overworld().getAllEntities().stream().filter(e -> e.getType().getCategory() == MobCategory.CREATURE).count();
        System.out.println("Done: " + ticks + " ticks; spawned " + counts + "; creatures in the overworld now: " + alive);
    }

    private static List<Identifier> own(Set<Identifier> keys) { return keys.stream().filter(Main::mine).sorted().toList(); }
    private static boolean mine(Identifier id) { return id != null && ids.contains(id.getNamespace()); }
    private static void print(String what, List<?> items) { System.out.println("  " + what + " (" + items.size() + "): " + items); }
    private static String pos(Entity e) { return String.format("(%.1f, %.1f, %.1f)", e.getX(), e.getY(), e.getZ()); }

    private static String biomeName(ServerLevel level) {
        return String.valueOf(BuiltInRegistries.BIOME.getKey(level.getBiome(new net.minecraft.core.BlockPos(0, level.getGroundTop(), 0)).value()));
    }
}
