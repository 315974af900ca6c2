/* Stand-in of the host's (Minecraft's) class: the fluid in one block and how high it stands. */
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public record FluidState(Fluid getType, float getOwnHeight) {
    public static final FluidState EMPTY = new FluidState(Fluids.EMPTY, 0.0F);

    public boolean is(TagKey<Fluid> tag) { return getType.tags().contains(tag); }
    public boolean isEmpty() { return getType == Fluids.EMPTY; }
}
