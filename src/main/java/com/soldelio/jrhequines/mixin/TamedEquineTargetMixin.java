/*
 * Makes every mob refuse to target or attack an equine that TamedEquines.refuse rejects, through
 * two hooks on Mob that use the same check.
 */
package com.soldelio.jrhequines.mixin;

import com.soldelio.jrhequines.entity.TamedEquines;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps mobs from targeting or attacking an equine that {@link TamedEquines#refuse} rejects.
 * Sits on {@link Mob} so it covers every mob type in one injection, hooking both
 * {@code Mob.setTarget} and {@code Mob.canAttack}.
 */
@Mixin(Mob.class)
public abstract class TamedEquineTargetMixin {

    /**
     * Rewrites the incoming argument before the body of setTarget runs, so a refused equine
     * arrives as null and the mob ends up with no target.
     */
    @ModifyVariable(method = "setTarget", at = @At("HEAD"), argsOnly = true)
    private LivingEntity jrhequines$noTamedEquine(LivingEntity target) {
        return TamedEquines.refuse((Mob) (Object) this, target) ? null : target;
    }

    // canAttack is a second gate; vetoing it stops attacks even if a target slipped past
    // the setTarget hook some other way.
    @Inject(method = "canAttack", at = @At("HEAD"), cancellable = true)
    private void jrhequines$noTamedEquineAttack(LivingEntity target, CallbackInfoReturnable<Boolean> cir) {
        if (TamedEquines.refuse((Mob) (Object) this, target)) {
            // Setting a return value cancels the rest of canAttack with false; when refuse returns
            // false, the method runs unchanged.
            cir.setReturnValue(false);
        }
    }
}
