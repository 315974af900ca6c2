/*
 * Draws a separate chest model over a fantasy horse, textured with the vanilla donkey skin,
 * whenever the render state asks for the Donkicornasus chest and the entity is visible. Each draw
 * it hands to the collector also increments a shared counter.
 */
package com.soldelio.jrhequines.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

public class DonkicornasusChestLayer extends RenderLayer<FantasyHorseRenderState, FantasyHorseModel> {
    public static final Identifier DONKEY_TEXTURE = Identifier.withDefaultNamespace("textures/entity/horse/donkey.png");
    private static final RenderType TYPE = RenderTypes.entityCutout(DONKEY_TEXTURE);
    /**
     * Static, so every instance of this layer adds to the same counter. Being atomic, it can be
     * read from another thread without a lock.
     */
    public static final AtomicInteger SUBMISSIONS = new AtomicInteger();
    private final DonkicornasusChestModel model;

    public DonkicornasusChestLayer(RenderLayerParent<FantasyHorseRenderState, FantasyHorseModel> renderer, DonkicornasusChestModel model) {
        super(renderer);
        this.model = model;
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, FantasyHorseRenderState state, float yRot, float xRot) {
        // Returning early skips both the model submission and the counter increment, so the count
        // matches the chests actually submitted.
        if (!state.donkicornasusChest || state.isInvisible) return;
        // Drawn with no damage overlay, and with the outline colour carried in the state.
        collector.submitModel(this.model, state, poseStack, TYPE,
                light, OverlayTexture.NO_OVERLAY, state.outlineColor);
        SUBMISSIONS.incrementAndGet();
    }
}
