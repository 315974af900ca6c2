/* Stand-in of the host's (Minecraft's) class: collision questions asked for one entity. */
package net.minecraft.world.phys.shapes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public record CollisionContext(Entity entity) {
    public static CollisionContext of(Entity entity) { return new CollisionContext(entity); }

    /** True when the entity's feet are at or above the top of the shape placed at pos. */
    public boolean isAbove(VoxelShape shape, BlockPos pos, boolean canAscend) {
        return entity.getY() > pos.getY() + shape.maxY() - 1.0E-5;
    }
}
