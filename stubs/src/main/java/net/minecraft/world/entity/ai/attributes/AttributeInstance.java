/* Stand-in of the host's (Minecraft's) class: one entity's attribute: a base value and modifiers. */
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private double baseValue;
    private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Holder<Attribute> attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public double getBaseValue() { return baseValue; }
    /**
     * Unlike the game's class, no dirty callback runs here, so a changed base value is not
     * reported for syncing.
     */
    public void setBaseValue(double v) { baseValue = v; }
    public AttributeModifier getModifier(Identifier id) { return modifiers.get(id); }
    public Collection<AttributeModifier> getModifiers() { return modifiers.values(); }
    public void removeModifier(Identifier id) { modifiers.remove(id); }
    public void addOrUpdateTransientModifier(AttributeModifier m) { modifiers.put(m.id(), m); }

    public void addTransientModifier(AttributeModifier m) {
        if (modifiers.putIfAbsent(m.id(), m) != null) throw new IllegalArgumentException("Modifier is already applied: " + m.id());
    }

    /** Base plus ADD_VALUE, times one plus the ADD_MULTIPLIED_BASE sum, times each ADD_MULTIPLIED_TOTAL. */
    public double getValue() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_VALUE) base += m.amount();
        double v = base;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) v += base * m.amount();
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) v *= 1.0 + m.amount();
        return attribute.value().sanitizeValue(v);
    }
}
