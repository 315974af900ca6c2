/* Stand-in of the host's (Minecraft's) class: the vanilla sound events. */
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

/**
 * A small subset, each built straight from a minecraft id and never registered, where Minecraft's
 * are registry entries; NOTE_BLOCK_PLING is a direct holder here rather than a registry reference.
 */
public final class SoundEvents {
    public static final SoundEvent HORSE_AMBIENT = of("entity.horse.ambient");
    public static final SoundEvent HORSE_HURT = of("entity.horse.hurt");
    public static final SoundEvent HORSE_DEATH = of("entity.horse.death");
    public static final SoundEvent HORSE_EAT = of("entity.horse.eat");
    public static final SoundEvent HORSE_EAT_BABY = of("entity.horse.eat_baby");
    public static final SoundEvent HORSE_ANGRY = of("entity.horse.angry");
    public static final SoundEvent HORSE_BREATHE = of("entity.horse.breathe");
    public static final SoundEvent HORSE_JUMP = of("entity.horse.jump");
    public static final SoundEvent HORSE_SADDLE = of("entity.horse.saddle");
    public static final SoundEvent HORSE_ARMOR = of("entity.horse.armor");
    public static final SoundEvent DONKEY_AMBIENT = of("entity.donkey.ambient");
    public static final SoundEvent DONKEY_HURT = of("entity.donkey.hurt");
    public static final SoundEvent DONKEY_DEATH = of("entity.donkey.death");
    public static final SoundEvent DONKEY_EAT = of("entity.donkey.eat");
    public static final SoundEvent DONKEY_ANGRY = of("entity.donkey.angry");
    public static final SoundEvent DONKEY_CHEST = of("entity.donkey.chest");
    public static final SoundEvent MULE_AMBIENT = of("entity.mule.ambient");
    public static final SoundEvent MULE_HURT = of("entity.mule.hurt");
    public static final SoundEvent MULE_DEATH = of("entity.mule.death");
    public static final SoundEvent MULE_EAT = of("entity.mule.eat");
    public static final SoundEvent MULE_ANGRY = of("entity.mule.angry");
    public static final SoundEvent ZOMBIE_AMBIENT = of("entity.zombie.ambient");
    public static final SoundEvent ZOMBIE_HURT = of("entity.zombie.hurt");
    public static final SoundEvent ZOMBIE_DEATH = of("entity.zombie.death");
    public static final SoundEvent GENERIC_HURT = of("entity.generic.hurt");
    public static final SoundEvent GENERIC_DEATH = of("entity.generic.death");
    public static final SoundEvent FIRECHARGE_USE = of("item.firecharge.use");
    public static final SoundEvent MACE_SMASH_GROUND_HEAVY = of("item.mace.smash_ground_heavy");
    public static final SoundEvent GUARDIAN_ATTACK = of("entity.guardian.attack");
    public static final SoundEvent WARDEN_SONIC_CHARGE = of("entity.warden.sonic_charge");
    public static final SoundEvent BEACON_ACTIVATE = of("block.beacon.activate");
    public static final SoundEvent CONDUIT_ACTIVATE = of("block.conduit.activate");
    public static final SoundEvent RESPAWN_ANCHOR_CHARGE = of("block.respawn_anchor.charge");
    public static final Holder<SoundEvent> NOTE_BLOCK_PLING = Holder.direct(of("block.note_block.pling"));

    private SoundEvents() {}

    private static SoundEvent of(String path) { return new SoundEvent(Identifier.withDefaultNamespace(path)); }
}
