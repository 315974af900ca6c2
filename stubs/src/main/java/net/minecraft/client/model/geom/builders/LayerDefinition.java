/* Stand-in of the host's (Minecraft's) class: a mesh with its texture size, ready to bake. */
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
    public final MeshDefinition mesh;
    public final int textureWidth, textureHeight;

    private LayerDefinition(MeshDefinition mesh, int textureWidth, int textureHeight) {
        this.mesh = mesh;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    public static LayerDefinition create(MeshDefinition mesh, int textureWidth, int textureHeight) {
        return new LayerDefinition(mesh, textureWidth, textureHeight);
    }

    public LayerDefinition apply(MeshTransformer transformer) {
        return new LayerDefinition(transformer.apply(mesh), textureWidth, textureHeight);
    }

    /** A fresh part tree on every call. */
    public ModelPart bakeRoot() { return mesh.getRoot().bake(); }
}
