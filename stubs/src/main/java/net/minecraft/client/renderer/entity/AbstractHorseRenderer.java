/* Stand-in of the host's (Minecraft's) class: base renderer of horse-like entities. */
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EquineRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.equine.AbstractHorse;

public abstract class AbstractHorseRenderer<T extends AbstractHorse, S extends EquineRenderState, M extends EntityModel<? super S>>
        extends LivingEntityRenderer<T, S, M> {
    private final M adultModel, babyModel;

    protected AbstractHorseRenderer(EntityRendererProvider.Context context, M adultModel, M babyModel) {
        super(context, adultModel);
        this.adultModel = adultModel;
        this.babyModel = babyModel;
    }

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.saddle = entity.getItemBySlot(EquipmentSlot.SADDLE).copy();
        state.bodyArmorItem = entity.getItemBySlot(EquipmentSlot.BODY).copy();
    }

    /** Babies are drawn with the baby model, which the layers then see as the parent model. */
    @Override
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        model = state.isBaby ? babyModel : adultModel;
        super.submit(state, poseStack, collector, camera);
    }
}
