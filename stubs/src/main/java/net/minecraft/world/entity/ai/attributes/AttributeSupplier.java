/* Stand-in of the host's (Minecraft's) class: an entity type's attributes and their base values. */
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public final class AttributeSupplier {
    private final Map<Holder<Attribute>, Double> values;

    private AttributeSupplier(Map<Holder<Attribute>, Double> values) { this.values = values; }

    public static Builder builder() { return new Builder(); }
    public boolean hasAttribute(Holder<Attribute> attribute) { return values.containsKey(attribute); }
    /**
     * A missing attribute fails here on unboxing null with a NullPointerException; the host throws
     * an IllegalArgumentException naming the attribute.
     */
    public double getBaseValue(Holder<Attribute> attribute) { return values.get(attribute); }

    /** A fresh instance per attribute, for one entity. */
    public Map<Holder<Attribute>, AttributeInstance> createInstances() {
        Map<Holder<Attribute>, AttributeInstance> map = new LinkedHashMap<>();
        values.forEach((a, v) -> map.put(a, new AttributeInstance(a, v)));
        return map;
    }

    public static final class Builder {
        private final Map<Holder<Attribute>, Double> values = new LinkedHashMap<>();

        public Builder add(Holder<Attribute> attribute) { return add(attribute, attribute.value().defaultValue()); }
        public Builder add(Holder<Attribute> attribute, double value) { values.put(attribute, value); return this; }
        public AttributeSupplier build() { return new AttributeSupplier(new LinkedHashMap<>(values)); }
    }
}
