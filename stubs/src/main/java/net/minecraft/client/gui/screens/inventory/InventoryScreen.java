/* Stand-in of the host's (Minecraft's) class: only its entity preview drawing. */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.LivingEntity;

public final class InventoryScreen {
    private InventoryScreen() {}

    /** Draws the entity in the box x1, y1 to x2, y2, turned towards the mouse. */
    public static void extractEntityInInventoryFollowsMouse(GuiGraphicsExtractor graphics, int x1, int y1, int x2, int y2,
            int scale, float yOffset, float mouseX, float mouseY, LivingEntity entity) {
        graphics.entity(entity, x1, y1, x2, y2);
    }
}
