package com.soldelio.jrhequines.mixin;

import com.soldelio.jrhequines.registry.ModEntities;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.equipment.Equippable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets the six jrhequines equines pass vanilla {@link Equippable}'s allowed-entity check.
 *
 * <p>At {@code Equippable.canBeEquippedBy(Holder<EntityType<?>>)} RETURN, if the original
 * result is {@code false} and the entity is one of the six equines, the result is forced
 * to {@code true}.
 */
@Mixin(Equippable.class)
public abstract class EquippableEquinesMixin {

    @Inject(method = "canBeEquippedBy", at = @At("RETURN"), cancellable = true)
    private void jrhequines$allowTheSix(Holder<EntityType<?>> type, CallbackInfoReturnable<Boolean> cir) {
        if (cir.getReturnValueZ()) return;
        EntityType<?> t = type.value();
        if (t == ModEntities.UNICORN
                || t == ModEntities.PEGASUS
                || t == ModEntities.NIGHTMARE
                || t == ModEntities.ALICORN
                || t == ModEntities.ELEVATED_MULE
                || t == ModEntities.DONKICORNASUS) {
            cir.setReturnValue(true);
        }
    }
}
