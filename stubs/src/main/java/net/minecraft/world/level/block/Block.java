/* Stand-in of the host's (Minecraft's) class: a block kind. */
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

public class Block implements ItemLike {
    private final String name;
    private final boolean solid;
    private final Item item;
    private final BlockState state = new BlockState(this);

    public Block(String name, boolean solid, Item item) { this.name = name; this.solid = solid; this.item = item; }

    public boolean isSolid() { return solid; }
    public BlockState defaultBlockState() { return state; }
    /**
     * A block with no item gives null here, where Minecraft gives the air item.
     */
    @Override public Item asItem() { return item; }
    @Override public String toString() { return "minecraft:" + name; }
}
