/* Stand-in of the host's (Minecraft's) class: an integer block position. */
package net.minecraft.core;

import net.minecraft.util.Mth;

public record BlockPos(int x, int y, int z) {
    public static BlockPos containing(double x, double y, double z) { return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z)); }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public BlockPos below() { return new BlockPos(x, y - 1, z); }
    public BlockPos above() { return new BlockPos(x, y + 1, z); }
    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
}
