/* Stand-in of the host's (Minecraft's) class: flies by its motion and hits the first entity (not its owner) or block in its path. */
package net.minecraft.world.entity.projectile;

import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public Entity getOwner() { return owner; }
    public void setOwner(Entity owner) { this.owner = owner; }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide() || isRemoved()) return;
        Vec3 m = getDeltaMovement();
        AABB path = getBoundingBox().inflate(Math.abs(m.x()) / 2, Math.abs(m.y()) / 2, Math.abs(m.z()) / 2).move(m.x() / 2, m.y() / 2, m.z() / 2);
        Entity hit = level().getEntities(this, path, e -> e instanceof LivingEntity && e != owner && e.isAlive())
                .stream().min(Comparator.comparingDouble(this::distanceToSqr)).orElse(null);
        BlockPos next = BlockPos.containing(getX() + m.x(), getY() + m.y(), getZ() + m.z());
        if (hit != null) onHit(new EntityHitResult(hit));
        else if (level().getBlockState(next).isSolid()) onHit(new BlockHitResult(next));
        else setPos(getX() + m.x(), getY() + m.y(), getZ() + m.z());
    }

    protected void onHit(HitResult result) {
        // A block hit does nothing here, so the projectile just stops in front of the block,
        // whereas Minecraft passes block hits on to a separate block-hit handler.
        if (result instanceof EntityHitResult e) onHitEntity(e);
    }

    protected void onHitEntity(EntityHitResult result) {}

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected void addAdditionalSaveData(ValueOutput output) {}
    @Override protected void readAdditionalSaveData(ValueInput input) {}
}
