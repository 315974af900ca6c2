/* Stand-in of the host's (Minecraft's) class: a mount's menu: its chest has three rows. */
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.LivingEntity;

public abstract class AbstractMountInventoryMenu extends AbstractContainerMenu {
    protected final Container mountContainer;
    protected final LivingEntity mount;

    protected AbstractMountInventoryMenu(int containerId, Container mountContainer, LivingEntity mount) {
        super(null, containerId);
        this.mountContainer = mountContainer;
        this.mount = mount;
    }

    public static int getInventorySize(int columns) { return columns * 3; }
}
