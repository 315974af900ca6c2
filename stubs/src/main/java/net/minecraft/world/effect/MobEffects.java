/* Stand-in of the host's (Minecraft's) class: the vanilla effects the mod gives. */
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> REGENERATION = Holder.direct(new MobEffect("regeneration"));

    private MobEffects() {}
}
