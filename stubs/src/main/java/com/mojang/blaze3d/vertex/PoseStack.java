/* Stand-in of the host's (Minecraft's) class: a stack of model transforms (scale and translation only). */
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;

public class PoseStack {
    /** One entry: the current scale and translation. */
    public static final class Pose {
        public float scaleX = 1, scaleY = 1, scaleZ = 1;
        public double x, y, z;

        Pose copy() {
            Pose p = new Pose();
            p.scaleX = scaleX; p.scaleY = scaleY; p.scaleZ = scaleZ; p.x = x; p.y = y; p.z = z;
            return p;
        }
    }

    private final ArrayDeque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new Pose()); }

    public void pushPose() { stack.push(stack.peek().copy()); }

    public void popPose() {
        if (stack.size() == 1) throw new IllegalStateException("Pose stack underflow");
        stack.pop();
    }

    public void scale(float x, float y, float z) {
        Pose p = last();
        p.scaleX *= x; p.scaleY *= y; p.scaleZ *= z;
    }

    /**
     * Offsets are scaled, never rotated: this stub keeps no rotation, unlike Minecraft's
     * PoseStack, which holds full matrices.
     */
    public void translate(double x, double y, double z) {
        Pose p = last();
        p.x += x * p.scaleX; p.y += y * p.scaleY; p.z += z * p.scaleZ;
    }

    public Pose last() { return stack.peek(); }
}
