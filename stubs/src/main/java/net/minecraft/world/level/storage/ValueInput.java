/* Stand-in of the host's (Minecraft's) class: where an entity reads its save data (a plain map). */
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ValueInput {
    private final Map<String, Object> data;

    public ValueInput(Map<String, Object> data) { this.data = data; }

    /**
     * A value stored as another number type, such as an Integer read by getDoubleOr, gives the
     * fallback here, while Minecraft's tag-backed input converts any numeric tag.
     */
    public int getIntOr(String key, int fallback) { return data.get(key) instanceof Integer v ? v : fallback; }
    public float getFloatOr(String key, float fallback) { return data.get(key) instanceof Float v ? v : fallback; }
    public double getDoubleOr(String key, double fallback) { return data.get(key) instanceof Double v ? v : fallback; }
    public boolean getBooleanOr(String key, boolean fallback) { return data.get(key) instanceof Boolean v ? v : fallback; }
    public String getStringOr(String key, String fallback) { return data.get(key) instanceof String v ? v : fallback; }

    @SuppressWarnings("unchecked")
    public ValueInput childOrEmpty(String key) {
        return new ValueInput(data.get(key) instanceof Map<?, ?> m ? (Map<String, Object>) m : Map.of());
    }

    public <T> List<T> listOrEmpty(String key, Codec<T> codec) {
        List<T> out = new ArrayList<>();
        if (data.get(key) instanceof List<?> items) for (Object o : items) out.add(codec.decode(o));
        return out;
    }
}
