/* Stand-in of the host's (Minecraft's) class: read access to a level's blocks and fluids. */
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public interface LevelAccessor {
    BlockState getBlockState(BlockPos pos);
    FluidState getFluidState(BlockPos pos);
    RandomSource getRandom();
}
