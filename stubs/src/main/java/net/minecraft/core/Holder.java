/* Stand-in of the host's (Minecraft's) class: a reference to a value, with the tags it is in. */
package net.minecraft.core;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    default boolean is(TagKey<T> tag) { return false; }

    /**
     * Unlike the game's record-based direct holder, two direct holders of one value are never
     * equal here.
     */
    static <T> Holder<T> direct(T value) { return () -> value; }

    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        final Set<TagKey<T>> tags = new HashSet<>();

        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }
        @Override public T value() { return value; }
        @Override public boolean is(TagKey<T> tag) { return tags.contains(tag); }
        public ResourceKey<T> key() { return key; }
        public void bindTag(TagKey<T> tag) { tags.add(tag); }
    }
}
