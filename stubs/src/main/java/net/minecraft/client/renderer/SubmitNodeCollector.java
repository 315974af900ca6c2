/* Stand-in of the host's (Minecraft's) interface: where renderers submit what they draw. */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.item.ItemStack;

public interface SubmitNodeCollector {
    /** The same collector, with later submissions drawn in the given order slot (0 by default). */
    SubmitNodeCollector order(int order);

    /** tintColor is ARGB, -1 for none. */
    <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType,
                         int light, int overlay, int tintColor, TextureAtlasSprite sprite, int outlineColor);

    default <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType,
                                 int light, int overlay, int outlineColor) {
        submitModel(model, state, poseStack, renderType, light, overlay, -1, null, outlineColor);
    }

    void submitItem(PoseStack poseStack, ItemStack item, int light, int overlay, int outlineColor);
}
