/* Stand-in of the host's (Minecraft's) class: the damage kinds the host and the mod deal. */
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Each kind carries a fixed tag set here instead of registry tags; fireball keeps the FIREBALL
 * kind even with a null owner, where Minecraft switches to an unattributed fireball.
 */
public final class DamageSources {
    public static final DamageType PLAYER_ATTACK = new DamageType("player", Set.of());
    public static final DamageType MOB_ATTACK = new DamageType("mob", Set.of());
    public static final DamageType FALL = new DamageType("fall", Set.of(DamageTypeTags.IS_FALL));
    public static final DamageType IN_FIRE = new DamageType("inFire", Set.of(DamageTypeTags.IS_FIRE));
    public static final DamageType ON_FIRE = new DamageType("onFire", Set.of(DamageTypeTags.IS_FIRE));
    public static final DamageType LAVA = new DamageType("lava", Set.of(DamageTypeTags.IS_FIRE));
    public static final DamageType FIREBALL = new DamageType("fireball", Set.of(DamageTypeTags.IS_FIRE));
    public static final DamageType GENERIC = new DamageType("generic", Set.of());

    public DamageSource playerAttack(Player player) { return new DamageSource(PLAYER_ATTACK, player, player); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(MOB_ATTACK, mob, mob); }
    public DamageSource fireball(Entity fireball, Entity owner) { return new DamageSource(FIREBALL, fireball, owner); }
    public DamageSource fall() { return new DamageSource(FALL, null, null); }
    public DamageSource inFire() { return new DamageSource(IN_FIRE, null, null); }
    public DamageSource onFire() { return new DamageSource(ON_FIRE, null, null); }
    public DamageSource lava() { return new DamageSource(LAVA, null, null); }
    public DamageSource generic() { return new DamageSource(GENERIC, null, null); }
}
