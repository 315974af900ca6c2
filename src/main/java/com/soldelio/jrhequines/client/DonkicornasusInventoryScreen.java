/*
 * Shows the Donkicornasus inventory in a panel whose size comes from the menu. It builds the
 * background by stretching the vanilla horse texture sideways and tiling chest-slot sprites across
 * the menu's columns. It then draws two single slots and a horse preview that turns toward the
 * mouse. Each frame records the mouse position before drawing begins, so the preview uses the
 * current one.
 */
package com.soldelio.jrhequines.client;

import com.soldelio.jrhequines.entity.DonkicornasusInventoryMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class DonkicornasusInventoryScreen extends AbstractContainerScreen<DonkicornasusInventoryMenu> {
    private static final Identifier SLOT_SPRITE = Identifier.withDefaultNamespace("container/slot");
    private static final Identifier CHEST_SLOTS_SPRITE = Identifier.withDefaultNamespace("container/horse/chest_slots");
    private static final Identifier HORSE_INVENTORY_LOCATION = Identifier.withDefaultNamespace("textures/gui/container/horse.png");
    private static final int VANILLA_W = 176;
    private static final int INTERIOR_U = 170;
    private static final int SPRITE_COLUMNS = 5;
    private float xMouse;
    private float yMouse;

    public DonkicornasusInventoryScreen(DonkicornasusInventoryMenu menu, Inventory inv, Component title) {
        super(menu, inv, title, DonkicornasusInventoryMenu.panelWidth(menu), DonkicornasusInventoryMenu.panelHeight(menu));
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mx, int my, float partialTick) {
        super.extractBackground(g, mx, my, partialTick);
        // Centres the panel on screen.
        int x = (this.width - this.imageWidth) / 2;
        int y = (this.height - this.imageHeight) / 2;
        final int edge = 6;
        g.blit(RenderPipelines.GUI_TEXTURED, HORSE_INVENTORY_LOCATION, x, y, 0.0f, 0.0f, INTERIOR_U, this.imageHeight, 256, 256);
        // Repeats the one-pixel column at u=170 to fill the width up to the last 6 pixels. With
        // imageWidth 176 the loop runs zero times and the layout matches vanilla. With 230 it
        // draws 54 strips, then the edge at dx 224.
        for (int dx = INTERIOR_U; dx < this.imageWidth - edge; dx++) {
            g.blit(RenderPipelines.GUI_TEXTURED, HORSE_INVENTORY_LOCATION, x + dx, y, INTERIOR_U, 0.0f, 1, this.imageHeight, 256, 256);
        }
        g.blit(RenderPipelines.GUI_TEXTURED, HORSE_INVENTORY_LOCATION, x + this.imageWidth - edge, y, INTERIOR_U, 0.0f, edge, this.imageHeight, 256, 256);
        int cols = this.menu.columns();
        // The chest_slots sprite is 90 px wide, holding five columns. Columns go in groups of five
        // and the last group is cropped. For 7 columns, the first group is 5×SLOT_PITCH wide and
        // the second is 2×SLOT_PITCH wide, starting five pitches right.
        for (int c0 = 0; c0 < cols; c0 += SPRITE_COLUMNS) {
            int w = Math.min(SPRITE_COLUMNS, cols - c0) * DonkicornasusInventoryMenu.SLOT_PITCH;
            g.blitSprite(RenderPipelines.GUI_TEXTURED, CHEST_SLOTS_SPRITE, 90, 54, 0, 0, x + 79 + c0 * DonkicornasusInventoryMenu.SLOT_PITCH, y + 17, w, 54);
        }
        // Two single slots stacked one pitch apart in the left column.
        g.blitSprite(RenderPipelines.GUI_TEXTURED, SLOT_SPRITE, x + 7, y + 35 - DonkicornasusInventoryMenu.SLOT_PITCH, 18, 18);
        g.blitSprite(RenderPipelines.GUI_TEXTURED, SLOT_SPRITE, x + 7, y + 35, 18, 18);
        InventoryScreen.extractEntityInInventoryFollowsMouse(g, x + 26, y + 18, x + 78, y + 70, 17, 0.25f, this.xMouse, this.yMouse, this.menu.horse());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mx, int my, float partialTick) {
        // Stored before super, so the background drawn in this same pass sees this frame's mouse
        // position.
        this.xMouse = mx;
        this.yMouse = my;
        super.extractRenderState(g, mx, my, partialTick);
    }
}
