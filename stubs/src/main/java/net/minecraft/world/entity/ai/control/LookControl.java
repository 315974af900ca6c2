/* Stand-in of the host's (Minecraft's) class: turns a mob's head toward something. */
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) { this.mob = mob; }

    public void setLookAt(Entity target, float maxYaw, float maxPitch) {
        mob.yHeadRot = (float) (Mth.atan2(target.getZ() - mob.getZ(), target.getX() - mob.getX()) * 180.0 / Math.PI) - 90.0F;
    }
}
