/* Stand-in of the host's (Minecraft's) class: a named, ordered registry of values and their tags. */
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new java.util.IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        return register(registry, ResourceKey.create(registry.key, id), value);
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        // Only a repeated id is refused here, and registration is never frozen; a value registered
        // again under a new id is accepted and takes over getKey, where Minecraft's registry
        // refuses a duplicate value too.
        if (registry.byId.containsKey(key.location())) throw new IllegalStateException("Duplicate registration " + key);
        Holder.Reference<V> holder = new Holder.Reference<>(key, value);
        registry.byId.put(key.location(), holder);
        registry.byValue.put(value, holder);
        return value;
    }

    public T getValue(Identifier id) { Holder.Reference<T> h = byId.get(id); return h == null ? null : h.value(); }
    public Optional<Holder.Reference<T>> get(Identifier id) { return Optional.ofNullable(byId.get(id)); }
    public Identifier getKey(T value) { Holder.Reference<T> h = byValue.get(value); return h == null ? null : h.key().location(); }
    public boolean containsKey(Identifier id) { return byId.containsKey(id); }
    public Set<Identifier> keySet() { return byId.keySet(); }
    public Holder<T> wrapAsHolder(T value) { Holder.Reference<T> h = byValue.get(value); return h != null ? h : Holder.direct(value); }
    public void bindTag(TagKey<T> tag, Identifier id) { byId.get(id).bindTag(tag); }
    @Override public Iterator<T> iterator() { return byId.values().stream().map(Holder::value).iterator(); }
}
