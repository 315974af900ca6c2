/* Stand-in of the host's (Minecraft's) class: a screen over a menu, with a centred panel. */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth;
    protected int imageHeight;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title, int imageWidth, int imageHeight) {
        super(title);
        this.menu = menu;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public T getMenu() { return menu; }
    public int imageWidth() { return imageWidth; }
    public int imageHeight() { return imageHeight; }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {}

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Only the background is drawn in this stub. The host's container screen also draws the
        // slots' items and labels.
        extractBackground(graphics, mouseX, mouseY, partialTick);
    }
}
