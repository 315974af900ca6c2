/* Stand-in of the host's (Minecraft's) class: the in-game HUD, drawn as an ordered list of layers. */
package net.minecraft.client.gui;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.gui.GuiLayer;

public class Gui {
    private final Minecraft minecraft;
    private Map<Identifier, GuiLayer> layers = Map.of();

    public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

    /** The open screen, or null. */
    public Screen screen() { return minecraft.screen; }

    /** The layers in drawing order (later ones on top). */
    public Map<Identifier, GuiLayer> layers() { return layers; }
    public void setLayers(Map<Identifier, GuiLayer> layers) { this.layers = Collections.unmodifiableMap(new LinkedHashMap<>(layers)); }

    /** Draws every layer, in order. */
    public void render(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        for (GuiLayer layer : layers.values()) layer.render(graphics, delta);
    }
}
