/* Stand-in of the host's (Minecraft's) class: a block-local shape, kept as its top height. */
package net.minecraft.world.phys.shapes;

public record VoxelShape(double maxY) {
}
