/* Stand-in of the host's (Minecraft's) class: the plain horse model. */
package net.minecraft.client.model.animal.equine;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EquineRenderState;

public class HorseModel extends AbstractEquineModel<EquineRenderState> {
    public HorseModel(ModelPart root) { super(root); }
}
