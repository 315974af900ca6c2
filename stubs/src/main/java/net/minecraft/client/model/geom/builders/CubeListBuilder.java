/* Stand-in of the host's (Minecraft's) class: collects the boxes of one part. */
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    private final List<ModelPart.Cube> cubes = new ArrayList<>();
    private int u, v;
    private boolean mirror;

    public static CubeListBuilder create() { return new CubeListBuilder(); }

    public CubeListBuilder texOffs(int u, int v) { this.u = u; this.v = v; return this; }

    public CubeListBuilder mirror() { return mirror(true); }

    public CubeListBuilder mirror(boolean mirror) { this.mirror = mirror; return this; }

    public CubeListBuilder addBox(float x, float y, float z, float w, float h, float d) {
        return addBox(x, y, z, w, h, d, CubeDeformation.NONE);
    }

    public CubeListBuilder addBox(float x, float y, float z, float w, float h, float d, CubeDeformation def) {
        float g = def.grow();
        // The grown size is stored here; Minecraft keeps the ungrown size for texture mapping,
        // growing only the geometry.
        cubes.add(new ModelPart.Cube(x - g, y - g, z - g, w + 2 * g, h + 2 * g, d + 2 * g, u, v, mirror));
        return this;
    }

    public List<ModelPart.Cube> getCubes() { return cubes; }
}
