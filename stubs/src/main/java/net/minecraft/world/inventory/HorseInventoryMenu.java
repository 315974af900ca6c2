/* Stand-in of the host's (Minecraft's) class: saddle and armour slots at the left, the chest from x 80, the player's inventory below. */
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class HorseInventoryMenu extends AbstractMountInventoryMenu {
    public HorseInventoryMenu(int containerId, Inventory playerInventory, Container horseContainer, AbstractHorse horse, int columns) {
        super(containerId, horseContainer, horse);
        // The public menu admits only saddles and fitting armour in these two slots; these stub
        // slots accept any item.
        addSlot(new Slot(equipment(horse, EquipmentSlot.SADDLE), 0, 8, 18));
        addSlot(new Slot(equipment(horse, EquipmentSlot.BODY), 0, 8, 36));
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < columns; col++)
                addSlot(new Slot(horseContainer, col + row * columns, 80 + col * 18, 18 + row * 18));
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
        for (int col = 0; col < 9; col++) addSlot(new Slot(playerInventory, col, 8 + col * 18, 142));
    }

    /** One equipment slot of the horse seen as a container. */
    private static Container equipment(AbstractHorse horse, EquipmentSlot slot) {
        return new Container() {
            public int getContainerSize() { return 1; }
            public ItemStack getItem(int i) { return horse.getItemBySlot(slot); }
            public void setItem(int i, ItemStack stack) { horse.setItemSlot(slot, stack); }
        };
    }
}
