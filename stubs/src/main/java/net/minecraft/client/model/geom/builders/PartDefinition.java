/* Stand-in of the host's (Minecraft's) class: one part of a mesh before baking. */
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final List<ModelPart.Cube> cubes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children;

    PartDefinition(List<ModelPart.Cube> cubes, PartPose pose, Map<String, PartDefinition> children) {
        this.cubes = List.copyOf(cubes);
        this.pose = pose;
        this.children = children;
    }

    public PartDefinition addOrReplaceChild(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(cubes.getCubes(), pose, new LinkedHashMap<>());
        // In this stub a replaced child loses its old children. The host's addOrReplaceChild
        // copies them onto the new child.
        children.put(name, child);
        return child;
    }

    public PartDefinition getChild(String name) {
        PartDefinition p = children.get(name);
        if (p == null) throw new NoSuchElementException("Can't find part " + name);
        return p;
    }

    /** The live child map, by name in insertion order. */
    public Map<String, PartDefinition> getChildren() { return children; }

    public PartPose getPose() { return pose; }

    /** A copy with another pose, sharing the children. */
    public PartDefinition withPose(PartPose pose) { return new PartDefinition(cubes, pose, children); }

    public ModelPart bake() {
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        children.forEach((name, child) -> baked.put(name, child.bake()));
        ModelPart part = new ModelPart(cubes, baked);
        part.setInitialPose(pose);
        part.loadPose(pose);
        return part;
    }
}
