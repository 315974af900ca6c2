/*
 * Colours the horn and the wings separately from the coat by drawing the parent model again with a
 * horn mask and a wing mask. Each mask is tinted with the colour decoded from the variant in
 * FantasyHorseRenderer. A horse can get either pass, both or neither, depending on the hasHorn and
 * hasWings flags; an invisible horse gets neither.
 */
package com.soldelio.jrhequines.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

/** Horn and wing masks, tinted with the variant's opaque horn and wing colours. */
public class PartTintLayer extends RenderLayer<FantasyHorseRenderState, FantasyHorseModel> {
    private static final RenderType HORN = RenderTypes.entityCutout(Identifier.fromNamespaceAndPath("jrhequines", "textures/entity/horn_mask.png"));
    private static final RenderType WING = RenderTypes.entityCutout(Identifier.fromNamespaceAndPath("jrhequines", "textures/entity/wing_mask.png"));

    public PartTintLayer(RenderLayerParent<FantasyHorseRenderState, FantasyHorseModel> parent) {
        super(parent);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector coll, int light, FantasyHorseRenderState state, float yaw, float pitch) {
        if (state.isInvisible) return; // no horn or wings where the body is hidden
        // Setting the top byte with OR makes the tint fully opaque even when the stored colour
        // carries no alpha, so a variant colour with a zero alpha byte still shows.
        if (state.hasHorn) coll.order(DrawOrder.hornTint()).submitModel(this.getParentModel(), state, poseStack, HORN, light, OverlayTexture.NO_OVERLAY, state.hornTint | 0xFF000000, null, 0);
        if (state.hasWings) coll.order(DrawOrder.wingTint()).submitModel(this.getParentModel(), state, poseStack, WING, light, OverlayTexture.NO_OVERLAY, state.wingTint | 0xFF000000, null, 0);
    }
}
