package com.soldelio.jrhequines.entity;

import com.soldelio.jrhequines.registry.ModMenus;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AbstractMountInventoryMenu;
import net.minecraft.world.inventory.HorseInventoryMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;

/**
 * The donkicornasus's inventory menu: a {@link HorseInventoryMenu} with its own menu type, plus
 * helpers that size the panel from the slot positions.
 */
public class DonkicornasusInventoryMenu extends HorseInventoryMenu {

    /** Slot-grid pitch, used as the size of one slot when measuring the panel. */
    public static final int SLOT_PITCH = 18;
    /** Panel padding past the slot edges. */
    public static final int PANEL_EDGE = 6;

    private final AbstractHorse horse;
    private final int columns;

    public DonkicornasusInventoryMenu(int containerId, Inventory playerInv, Container horseContainer,
                                      AbstractHorse horse, int columns) {
        super(containerId, playerInv, horseContainer, horse, columns);
        this.horse = horse;
        this.columns = columns;
    }

    /** Client-side factory; the screen opening data is the entity id. */
    public static DonkicornasusInventoryMenu fromClient(int containerId, Inventory playerInv, Integer entityId) {
        Entity e = playerInv.player.level().getEntity(entityId);
        if (e instanceof AbstractHorse horse) {
            int cols = horse instanceof DonkicornasusEntity d ? d.getInventoryColumns() : 0;
            return new DonkicornasusInventoryMenu(containerId, playerInv,
                    new SimpleContainer(AbstractMountInventoryMenu.getInventorySize(cols)), horse, cols);
        }
        throw new IllegalStateException("jrhequines: donkicornasus inventory opened for entity "
                + entityId + ", which this client cannot see");
    }

    @Override
    public MenuType<?> getType() {
        return ModMenus.DONKICORNASUS_INVENTORY;
    }

    public AbstractHorse horse() { return horse; }
    public int columns() { return columns; }

    /** Panel extent measured from the slot positions, so it follows the slot count. */
    public static int panelWidth(AbstractContainerMenu menu) {
        int right = 0;
        for (Slot s : menu.slots) right = Math.max(right, s.x + SLOT_PITCH);
        return right + PANEL_EDGE;
    }

    public static int panelHeight(AbstractContainerMenu menu) {
        int bottom = 0;
        for (Slot s : menu.slots) bottom = Math.max(bottom, s.y + SLOT_PITCH);
        return bottom + PANEL_EDGE;
    }
}
