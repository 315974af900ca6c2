/* Stand-in of the host's (Minecraft's) class: an attribute with its default and range. */
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double defaultValue, double min, double max) {
    public double sanitizeValue(double v) { return Math.max(min, Math.min(max, v)); }
}
