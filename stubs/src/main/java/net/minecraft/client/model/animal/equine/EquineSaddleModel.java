/* Stand-in of the host's (Minecraft's) class: the equine saddle, posed with the horse body. */
package net.minecraft.client.model.animal.equine;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.entity.state.EquineRenderState;

public class EquineSaddleModel extends AbstractEquineModel<EquineRenderState> {
    /** Only the saddle's own cubes are drawn; the horse parts carry its pose. */
    public EquineSaddleModel(ModelPart root) {
        super(root);
        for (ModelPart p : root.getAllParts()) p.skipDraw = true;
        body.getChild("saddle").skipDraw = false;
    }

    public static LayerDefinition createSaddleLayer() {
        MeshDefinition mesh = createBodyMesh(CubeDeformation.NONE);
        mesh.getRoot().getChild("body").addOrReplaceChild("saddle",
                CubeListBuilder.create().texOffs(26, 0).addBox(-5, -9, -6, 10, 1, 10, new CubeDeformation(0.5f)), PartPose.ZERO);
        return LayerDefinition.create(mesh, 64, 64);
    }
}
