/* Stand-in of the host's (Minecraft's) class: the vanilla fluids. */
package net.minecraft.world.level.material;

import java.util.Set;

import net.minecraft.tags.FluidTags;

public final class Fluids {
    public static final Fluid EMPTY = new Fluid("empty", Set.of());
    public static final Fluid LAVA = new Fluid("lava", Set.of(FluidTags.LAVA));
    public static final Fluid WATER = new Fluid("water", Set.of(FluidTags.WATER));

    private Fluids() {}
}
