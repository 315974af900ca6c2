/* Stand-in of the host's (Minecraft's) class: a model's part tree before baking. */
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.List;
import net.minecraft.client.model.geom.PartPose;

public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(List.of(), PartPose.ZERO, new LinkedHashMap<>());

    public PartDefinition getRoot() { return root; }
}
