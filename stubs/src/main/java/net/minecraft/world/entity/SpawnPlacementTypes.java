/* Stand-in of the host's (Minecraft's) class: the placement kinds. */
package net.minecraft.world.entity;

public final class SpawnPlacementTypes {
    /** Free space at the feet over a solid block. */
    public static final SpawnPlacementType ON_GROUND = (level, pos, type) ->
            level.getBlockState(pos.below()).isSolid() && !level.getBlockState(pos).isSolid() && level.getFluidState(pos).isEmpty();

    private SpawnPlacementTypes() {}
}
