/* Stand-in of the host's (Minecraft's) class: shrinks an adult mesh into a baby one. */
package net.minecraft.client.model;

import java.util.Set;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.MeshTransformer;

/**
 * Every root part gets the body scale 1/babyBodyScale; the parts named in headParts get the head
 * scale instead (1.5/babyHeadScale with scaleHead, else 1/babyHeadScale). Pivots shrink with the
 * body; body pivots stay on the ground plane y = bodyYOffset, head pivots move by the head offsets.
 */
public record BabyModelTransform(boolean scaleHead, float babyYHeadOffset, float babyZHeadOffset,
                                 float babyHeadScale, float babyBodyScale, float bodyYOffset,
                                 Set<String> headParts) implements MeshTransformer {
    @Override
    public MeshDefinition apply(MeshDefinition mesh) {
        float b = 1f / babyBodyScale, h = (scaleHead ? 1.5f : 1f) / babyHeadScale;
        MeshDefinition out = new MeshDefinition();
        mesh.getRoot().getChildren().forEach((name, part) -> {
            PartPose p = part.getPose();
            boolean head = headParts.contains(name);
            float y = head ? p.y() * b + babyYHeadOffset : p.y() * b + bodyYOffset * (1 - b);
            float z = p.z() * b + (head ? babyZHeadOffset : 0);
            float s = head ? h : b;
            out.getRoot().getChildren().put(name, part.withPose(
                    new PartPose(p.x() * b, y, z, p.xRot(), p.yRot(), p.zRot(), p.xScale() * s, p.yScale() * s, p.zScale() * s)));
        });
        return out;
    }
}
