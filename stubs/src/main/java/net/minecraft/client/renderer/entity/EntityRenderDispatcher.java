/* Stand-in of the host's (Minecraft's) class: holds one renderer per entity type and draws entities. */
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new LinkedHashMap<>();

    /** Builds every layer definition once, then every renderer once through its provider. */
    public EntityRenderDispatcher(Map<EntityType<?>, EntityRendererProvider<?>> providers,
                                  Map<ModelLayerLocation, Supplier<LayerDefinition>> layerDefinitions) {
        Map<ModelLayerLocation, LayerDefinition> layers = new HashMap<>();
        layerDefinitions.forEach((loc, def) -> layers.put(loc, def.get()));
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(layers, new EquipmentLayerRenderer());
        providers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
    }

    public Map<EntityType<?>, EntityRenderer<?, ?>> renderers() { return Collections.unmodifiableMap(renderers); }

    public EntityRenderer<?, ?> getRenderer(Entity entity) { return renderers.get(entity.getType()); }

    /** Extracts and submits one entity with a fresh pose stack; returns its render state, or null without a renderer. */
    public EntityRenderState submit(Entity entity, float partialTick, SubmitNodeCollector collector) {
        EntityRenderer<?, ?> renderer = getRenderer(entity);
        return renderer == null ? null : draw(renderer, entity, partialTick, collector);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Entity, S extends EntityRenderState> S draw(EntityRenderer<T, S> renderer, Entity entity,
                                                                           float partialTick, SubmitNodeCollector collector) {
        S state = renderer.createRenderState();
        renderer.extractRenderState((T) entity, state, partialTick);
        // Unlike Minecraft's dispatcher, nothing moves the pose to the entity's position relative
        // to the camera: each entity is drawn at the origin of a new pose stack with an empty
        // camera state.
        renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
        return state;
    }
}
