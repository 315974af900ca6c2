/* Stand-in of the host's (Minecraft's) class: draws an equipment model while the state holds its item. */
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Locale;
import java.util.function.Function;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class SimpleEquipmentLayer<S extends LivingEntityRenderState, RM extends EntityModel<? super S>, EM extends EntityModel<? super S>>
        extends RenderLayer<S, RM> {
    private final EquipmentClientInfo.LayerType layer;
    private final Function<S, ItemStack> itemGetter;
    private final EM adultModel, babyModel;
    private final int order;

    /** babyModel may be null: babies then show nothing on this layer. */
    public SimpleEquipmentLayer(RenderLayerParent<S, RM> renderer, EquipmentLayerRenderer equipmentRenderer,
                                EquipmentClientInfo.LayerType layer, Function<S, ItemStack> itemGetter,
                                EM adultModel, EM babyModel, int order) {
        // The equipment renderer argument is ignored, whereas Minecraft draws through it and takes
        // textures from the item's equipment asset, not one fixed path per layer type.
        super(renderer);
        this.layer = layer;
        this.itemGetter = itemGetter;
        this.adultModel = adultModel;
        this.babyModel = babyModel;
        this.order = order;
    }

    /** Texture: minecraft:textures/entity/equipment/<layer type>.png. */
    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, S state, float yRot, float xRot) {
        ItemStack item = itemGetter.apply(state);
        EM model = state.isBaby ? babyModel : adultModel;
        if (item.isEmpty() || model == null) return;
        model.setupAnim(state);
        Identifier texture = Identifier.withDefaultNamespace("textures/entity/equipment/" + layer.name().toLowerCase(Locale.ROOT) + ".png");
        collector.order(order).submitModel(model, state, poseStack, RenderTypes.armorCutoutNoCull(texture),
                light, OverlayTexture.NO_OVERLAY, -1, null, state.outlineColor);
    }
}
