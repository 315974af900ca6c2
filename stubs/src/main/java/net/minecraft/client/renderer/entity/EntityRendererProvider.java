/* Stand-in of the host's (Minecraft's) interface: builds a renderer from the baking context. */
package net.minecraft.client.renderer.entity;

import java.util.Map;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    class Context {
        private final Map<ModelLayerLocation, LayerDefinition> layers;
        private final EquipmentLayerRenderer equipmentRenderer;

        public Context(Map<ModelLayerLocation, LayerDefinition> layers, EquipmentLayerRenderer equipmentRenderer) {
            this.layers = layers;
            this.equipmentRenderer = equipmentRenderer;
        }

        /** A fresh part tree from the registered definition; an unregistered location fails. */
        public ModelPart bakeLayer(ModelLayerLocation location) {
            LayerDefinition def = layers.get(location);
            if (def == null) throw new IllegalArgumentException("No model for layer " + location);
            return def.bakeRoot();
        }

        public EquipmentLayerRenderer getEquipmentRenderer() { return equipmentRenderer; }
    }
}
