/* Stand-in of the host's (Minecraft's) class: the vanilla blocks the host and the mod use. */
package net.minecraft.world.level.block;

import net.minecraft.world.item.Items;

public final class Blocks {
    public static final Block AIR = new Block("air", false, null);
    public static final Block GRASS_BLOCK = new Block("grass_block", true, null);
    public static final Block NETHERRACK = new Block("netherrack", true, null);
    public static final Block STONE = new Block("stone", true, null);
    public static final Block CHEST = new Block("chest", true, Items.CHEST);
    public static final Block LAVA = new Block("lava", false, null);
    public static final Block WATER = new Block("water", false, null);

    private Blocks() {}
}
