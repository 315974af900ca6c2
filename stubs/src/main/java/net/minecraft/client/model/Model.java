/* Stand-in of the host's (Minecraft's) class: a baked part tree posed from a state. */
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public abstract class Model<S> {
    protected final ModelPart root;

    protected Model(ModelPart root) { this.root = root; }

    public ModelPart root() { return root; }

    /** Puts every part back to its baked pose; subclasses pose from there. */
    public void setupAnim(S state) { resetPose(); }

    public void resetPose() {
        for (ModelPart p : root.getAllParts()) p.resetPose();
    }
}
