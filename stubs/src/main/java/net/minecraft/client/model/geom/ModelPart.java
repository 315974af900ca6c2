/* Stand-in of the host's (Minecraft's) class: one baked part of a model tree. */
package net.minecraft.client.model.geom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ModelPart {
    /** A box: corner, size (deformation applied), texture offset and mirroring. */
    public record Cube(float x, float y, float z, float width, float height, float depth, int u, int v, boolean mirror) {}

    public float x, y, z, xRot, yRot, zRot;
    public float xScale = 1, yScale = 1, zScale = 1;
    /** An invisible part hides its children too; skipDraw hides only its own cubes. */
    public boolean visible = true, skipDraw;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = List.copyOf(cubes);
        this.children = Collections.unmodifiableMap(children);
    }

    public List<Cube> cubes() { return cubes; }

    public Map<String, ModelPart> children() { return children; }

    public ModelPart getChild(String name) {
        ModelPart p = children.get(name);
        if (p == null) throw new NoSuchElementException("Can't find part " + name);
        return p;
    }

    /** This part and all its descendants. */
    public List<ModelPart> getAllParts() {
        List<ModelPart> out = new ArrayList<>();
        out.add(this);
        for (ModelPart c : children.values()) out.addAll(c.getAllParts());
        return out;
    }

    public void loadPose(PartPose p) {
        x = p.x(); y = p.y(); z = p.z();
        xRot = p.xRot(); yRot = p.yRot(); zRot = p.zRot();
        xScale = p.xScale(); yScale = p.yScale(); zScale = p.zScale();
    }

    public void setInitialPose(PartPose p) { initialPose = p; }

    public void resetPose() { loadPose(initialPose); }
}
