/* Stand-in of the host's (Minecraft's) class: a projectile hit a block. */
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;

    public BlockHitResult(BlockPos pos) { this.pos = pos; }

    public BlockPos getBlockPos() { return pos; }
}
