package com.soldelio.jrhequines.mixin;

import net.minecraft.world.entity.animal.equine.Horse;
import net.minecraft.world.entity.animal.equine.Markings;
import net.minecraft.world.entity.animal.equine.Variant;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes {@link Horse}'s private {@code setVariantAndMarkings(Variant, Markings)},
 * which sets coat and markings.
 */
@Mixin(Horse.class)
public interface HorseVariantAccessor {

    @Invoker("setVariantAndMarkings")
    void jrhequines$setVariantAndMarkings(Variant variant, Markings markings);
}
