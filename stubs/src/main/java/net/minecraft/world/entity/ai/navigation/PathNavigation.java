/* Stand-in of the host's (Minecraft's) class: walks a mob straight toward a place or an entity. */
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class PathNavigation {
    private final Mob mob;
    private Entity targetEntity;
    private double tx, tz, speedModifier;
    private boolean active;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean moveTo(Entity target, double speed) { targetEntity = target; speedModifier = speed; active = true; return true; }
    /**
     * The y coordinate is dropped, and this always returns true, while the host returns false when
     * no path is found.
     */
    public boolean moveTo(double x, double y, double z, double speed) { targetEntity = null; tx = x; tz = z; speedModifier = speed; active = true; return true; }
    public void stop() { active = false; targetEntity = null; mob.zza = 0; }
    public boolean isDone() { return !active; }

    public void tick() {
        if (!active) return;
        double x = targetEntity != null ? targetEntity.getX() : tx, z = targetEntity != null ? targetEntity.getZ() : tz;
        double dx = x - mob.getX(), dz = z - mob.getZ();
        if (dx * dx + dz * dz < 1.0 || (targetEntity != null && !targetEntity.isAlive())) { stop(); return; }
        mob.setYRot((float) (Mth.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F);
        mob.zza = 1.0F;
        mob.setSpeed((float) (mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier));
    }
}
