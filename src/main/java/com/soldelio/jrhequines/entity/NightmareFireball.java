/*
 * The fireball a ridden nightmare shoots: a vanilla-style fireball drawn as the item it carries.
 * Hitting an entity deals NightmareEntity.FIREBALL_DAMAGE as fireball damage from its owner; any
 * hit ends it.
 */
package com.soldelio.jrhequines.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Fireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class NightmareFireball extends Fireball {

    public NightmareFireball(EntityType<? extends NightmareFireball> type, Level level) {
        super(type, level);
    }

    public NightmareFireball(EntityType<? extends NightmareFireball> type, LivingEntity owner, Vec3 movement, Level level) {
        super(type, owner, movement, level);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        if (this.level() instanceof ServerLevel level) {
            result.getEntity().hurtServer(level, this.damageSources().fireball(this, this.getOwner()),
                    NightmareEntity.FIREBALL_DAMAGE);
        }
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (!this.level().isClientSide()) {
            this.discard();
        }
    }
}
