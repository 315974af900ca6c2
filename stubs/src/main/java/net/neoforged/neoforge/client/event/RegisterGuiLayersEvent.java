/* Stand-in of NeoForge's class: mod-bus event placing GUI layers among the vanilla ones. */
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.gui.GuiLayer;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public class RegisterGuiLayersEvent extends Event {
    private final List<Identifier> order = new ArrayList<>(VanillaGuiLayers.ALL);
    private final Map<Identifier, GuiLayer> layers = new LinkedHashMap<>();

    public RegisterGuiLayersEvent() {
        for (Identifier id : order) layers.put(id, (graphics, delta) -> {});
    }

    /** Draws the layer right after (on top of) the layer other. */
    public void registerAbove(Identifier other, Identifier id, GuiLayer layer) {
        int at = order.indexOf(other);
        if (at < 0) throw new IllegalArgumentException("No GUI layer " + other);
        if (layers.containsKey(id)) throw new IllegalArgumentException("Duplicate GUI layer " + id);
        order.add(at + 1, id);
        layers.put(id, layer);
    }

    /** The layers in drawing order. */
    public Map<Identifier, GuiLayer> getLayers() {
        Map<Identifier, GuiLayer> ordered = new LinkedHashMap<>();
        for (Identifier id : order) ordered.put(id, layers.get(id));
        return ordered;
    }
}
