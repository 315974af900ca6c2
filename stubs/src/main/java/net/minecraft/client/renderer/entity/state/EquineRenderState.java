/* Stand-in of the host's (Minecraft's) class: render state of a horse-like entity. */
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.item.ItemStack;

public class EquineRenderState extends LivingEntityRenderState {
    public ItemStack saddle = ItemStack.EMPTY;
    public ItemStack bodyArmorItem = ItemStack.EMPTY;
}
