/* Stand-in of the host's (Minecraft's) class: the attributes the host and the mod use. */
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = of("max_health", 20.0, 1.0, 1024.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = of("movement_speed", 0.7, 0.0, 1024.0);
    public static final Holder<Attribute> JUMP_STRENGTH = of("jump_strength", 0.42, 0.0, 32.0);
    public static final Holder<Attribute> ATTACK_DAMAGE = of("attack_damage", 2.0, 0.0, 2048.0);
    public static final Holder<Attribute> FLYING_SPEED = of("flying_speed", 0.4, 0.0, 1024.0);
    public static final Holder<Attribute> FOLLOW_RANGE = of("follow_range", 32.0, 0.0, 2048.0);
    public static final Holder<Attribute> SAFE_FALL_DISTANCE = of("safe_fall_distance", 3.0, -1024.0, 1024.0);
    public static final Holder<Attribute> FALL_DAMAGE_MULTIPLIER = of("fall_damage_multiplier", 1.0, 0.0, 100.0);

    private Attributes() {}

    /**
     * Builds direct holders, while the host registers each attribute and hands out its registry
     * reference holder.
     */
    private static Holder<Attribute> of(String name, double def, double min, double max) {
        return Holder.direct(new Attribute(name, def, min, max));
    }
}
