/* Stand-in of the host's (Minecraft's) class: a placed block. */
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block getBlock) {
    public boolean isSolid() { return getBlock.isSolid(); }
    public boolean is(Block block) { return getBlock == block; }
    public boolean isAir() { return !getBlock.isSolid() && getBlock.asItem() == null && getBlock.toString().endsWith(":air"); }
}
