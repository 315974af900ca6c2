/* Stand-in of the host's (Minecraft's) class: where an entity writes its save data (a plain map). */
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The public type is an interface writing NBT tags; this stub writes into a Java map kept in
 * insertion order.
 */
public class ValueOutput {
    final Map<String, Object> data;

    public ValueOutput() { this(new LinkedHashMap<>()); }
    ValueOutput(Map<String, Object> data) { this.data = data; }

    public Map<String, Object> data() { return data; }
    public void putInt(String key, int v) { data.put(key, v); }
    public void putFloat(String key, float v) { data.put(key, v); }
    public void putDouble(String key, double v) { data.put(key, v); }
    public void putBoolean(String key, boolean v) { data.put(key, v); }
    public void putString(String key, String v) { data.put(key, v); }

    public ValueOutput child(String key) {
        Map<String, Object> m = new LinkedHashMap<>();
        data.put(key, m);
        return new ValueOutput(m);
    }

    public <T> TypedOutputList<T> list(String key, Codec<T> codec) {
        List<Object> items = new ArrayList<>();
        data.put(key, items);
        return value -> items.add(codec.encode(value));
    }

    /** Reads back what was written, as a load would. */
    public ValueInput toInput() { return new ValueInput(data); }

    public interface TypedOutputList<T> {
        void add(T value);
    }
}
