/*
 * Lets code read any AbstractHorse's inventory container by casting the horse to this interface,
 * using a getter that Mixin generates.
 */
package com.soldelio.jrhequines.mixin;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.animal.equine.AbstractHorse;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the {@code inventory} field of {@link AbstractHorse}.
 */
@Mixin(AbstractHorse.class)
public interface AbstractHorseInventoryAccessor {

    @Accessor("inventory")
    SimpleContainer jrhequines$inventory();
}
