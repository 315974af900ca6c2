// Stand-in of the host (NeoForge loader): finds the mods on the class path, builds them, posts the registration events and reads their data.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final String TOML = "META-INF/neoforge.mods.toml";
    private static final Pattern BIOME_TAG = Pattern.compile("data/([^/]+)/tags/worldgen/biome/(.+)\\.json");
    private static final Pattern BIOME_MODIFIER = Pattern.compile("data/([^/]+)/neoforge/biome_modifier/(.+)\\.json");
    /**
     * Only en_us files are read; Minecraft loads en_us and then lays the selected language over
     * it.
     */
    private static final Pattern LANG = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static List<ModContainer> mods;
    private static Dist side;
    private static ClientEvents client;
    private static MinecraftServer server;
    private static ServerPlayer player;

    private ModLoader() {}

    /** The client registration events, as the mods filled them. */
    public record ClientEvents(EntityRenderersEvent.RegisterLayerDefinitions layers, EntityRenderersEvent.RegisterRenderers renderers,
                               RegisterGuiLayersEvent guiLayers, RegisterMenuScreensEvent screens) {}

    /**
     * Host call: loads the mods as a physical client once (registries are static), starts the integrated
     * server, logs one player in on the overworld and connects the client as that player. Later calls return the same server.
     */
    public static synchronized MinecraftServer boot() {
        if (server != null) return server;
        load(Dist.CLIENT);
        MinecraftServer started = new MinecraftServer();
        Minecraft minecraft = new Minecraft(started);
        minecraft.init(client.guiLayers(), client.screens(), client.renderers(), client.layers());
        player = started.login(started.overworld(), 0.5, 0.5);
        minecraft.connect(player);
        return server = started;
    }

    /** Host call: the player that boot() logged in. */
    public static ServerPlayer player() { boot(); return player; }

    public static List<ModContainer> getMods() { return mods == null ? List.of() : mods; }
    public static ClientEvents clientEvents() { return client; }

    /** The registries a RegisterEvent is posted for, in order. */
    public static List<Registry<?>> registries() {
        List<Registry<?>> all = new ArrayList<>(BuiltInRegistries.ALL);
        all.add(NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS);
        return all;
    }

    /** Loads the mods for the side once; a second call for the same side returns the same mods. */
    public static synchronized List<ModContainer> load(Dist dist) {
        if (mods != null) {
            if (dist != side) throw new IllegalStateException("Mods already loaded for " + side);
            return mods;
        }
        side = dist;
        try {
            for (String c : List.of("net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
                    "net.minecraft.world.entity.EntityTypes", "net.minecraft.world.level.biome.Biomes")) {
                Class.forName(c, true, ModLoader.class.getClassLoader());
            }
            List<ModContainer> found = new ArrayList<>();
            for (URL toml : Collections.list(ModLoader.class.getClassLoader().getResources(TOML))) {
                URL root = new URL(toml.toString().substring(0, toml.toString().length() - TOML.length()));
                for (String id : MixinAgent.tomlValues(toml, "[[mods]]", "modId")) {
                    ModContainer container = new ModContainer(id);
                    construct(container, root);
                    found.add(container);
                }
            }
            mods = List.copyOf(found);
            for (Registry<?> registry : registries()) post(new RegisterEvent(registry));
            post(new EntityAttributeCreationEvent());
            post(new RegisterSpawnPlacementsEvent());
            post(new RegisterPayloadHandlersEvent());
            loadData();
            if (dist == Dist.CLIENT) {
                client = new ClientEvents(new EntityRenderersEvent.RegisterLayerDefinitions(), new EntityRenderersEvent.RegisterRenderers(),
                        new RegisterGuiLayersEvent(), new RegisterMenuScreensEvent());
                post(client.layers());
                post(client.renderers());
                post(client.guiLayers());
                post(client.screens());
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        return mods;
    }

    private static void post(Event event) {
        for (ModContainer mod : mods) mod.getEventBus().post(event);
    }

    /** Builds every class under the mod's root annotated @Mod(modId) whose dist includes the side. */
    private static void construct(ModContainer mod, URL root) throws IOException, ReflectiveOperationException {
        for (String file : ClassPathFiles.list(root)) {
            if (!file.endsWith(".class")) continue;
            try (InputStream in = new URL(root, file).openStream()) {
                // A class is chosen by finding the @Mod descriptor text in its bytes, whereas
                // NeoForge takes @Mod classes from its ASM scan of the mod file.
                if (!new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).contains("Lnet/neoforged/fml/common/Mod;")) continue;
            }
            Class<?> type = Class.forName(file.substring(0, file.length() - 6).replace('/', '.'), false, ModLoader.class.getClassLoader());
            Mod info = type.getAnnotation(Mod.class);
            if (info == null || !info.value().equals(mod.getModId()) || !Arrays.asList(info.dist()).contains(side)) continue;
            mod.getEntries().add(newInstance(type, mod));
        }
    }

    /** Calls the public constructor whose parameters are all among IEventBus, ModContainer and Dist. */
    private static Object newInstance(Class<?> type, ModContainer mod) throws ReflectiveOperationException {
        // This stub accepts any number of public constructors and uses the first fitting one in
        // getConstructors order, which Java leaves unspecified. NeoForge requires exactly one
        // public constructor.
        Map<Class<?>, Object> given = Map.of(IEventBus.class, mod.getEventBus(), ModContainer.class, mod, Dist.class, side);
        for (Constructor<?> c : type.getConstructors()) {
            if (!given.keySet().containsAll(Arrays.asList(c.getParameterTypes()))) continue;
            Object[] args = Arrays.stream(c.getParameterTypes()).map(given::get).toArray();
            try {
                return c.newInstance(args);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Constructing " + type.getName() + " failed", e.getCause());
            }
        }
        throw new NoSuchMethodException("No usable constructor in " + type.getName());
    }

    /** Translations, biome tags, then the biome modifiers applied to every biome, phase by phase. */
    @SuppressWarnings("unchecked")
    private static void loadData() throws IOException {
        for (ClassPathFiles.Found f : ClassPathFiles.under("assets")) {
            if (!LANG.matcher(f.path()).matches()) continue;
            Map<String, String> entries = new HashMap<>();
            json(f.url()).getAsJsonObject().entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
            Language.add(entries);
        }
        List<BiomeModifier> modifiers = new ArrayList<>();
        for (ClassPathFiles.Found f : ClassPathFiles.under("data")) {
            Matcher m = BIOME_TAG.matcher(f.path());
            if (m.matches()) {
                TagKey<Biome> tag = TagKey.create(Registries.BIOME, Identifier.fromNamespaceAndPath(m.group(1), m.group(2)));
                // Only plain string entries are read, and the replace flag is ignored. Minecraft's
                // tag format also allows object entries with id and required fields, which
                // getAsString rejects here with an exception.
                for (JsonElement v : json(f.url()).getAsJsonObject().getAsJsonArray("values")) {
                    Identifier biome = Identifier.parse(v.getAsString());
                    // Ids missing from the biome registry are dropped silently; Minecraft's tag
                    // loader reports a missing required entry as an error.
                    if (BuiltInRegistries.BIOME.containsKey(biome)) BuiltInRegistries.BIOME.bindTag(tag, biome);
                }
            } else if (BIOME_MODIFIER.matcher(f.path()).matches()) {
                Map<String, Object> fields = new Gson().fromJson(json(f.url()), Map.class);
                Identifier type = Identifier.parse(String.valueOf(fields.remove("type")));
                MapCodec<? extends BiomeModifier> codec = NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS.getValue(type);
                if (codec == null) throw new IllegalStateException("Unknown biome modifier type " + type + " in " + f.path());
                modifiers.add(codec.decode(fields));
            }
        }
        for (Identifier id : BuiltInRegistries.BIOME.keySet()) {
            Holder<Biome> biome = BuiltInRegistries.BIOME.get(id).orElseThrow();
            for (BiomeModifier.Phase phase : BiomeModifier.Phase.values())
                for (BiomeModifier modifier : modifiers)
                    modifier.modify(RegistryAccess.EMPTY, biome, phase, new ModifiableBiomeInfo.BiomeInfo.Builder(biome.value()));
        }
    }

    private static JsonElement json(URL url) throws IOException {
        try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) { return JsonParser.parseReader(r); }
    }
}
