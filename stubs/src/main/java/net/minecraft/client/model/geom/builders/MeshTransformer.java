/* Stand-in of the host's (Minecraft's) interface: turns one mesh into another. */
package net.minecraft.client.model.geom.builders;

public interface MeshTransformer {
    MeshDefinition apply(MeshDefinition mesh);
}
