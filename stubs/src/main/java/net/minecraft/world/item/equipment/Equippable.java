/* Stand-in of the host's (Minecraft's) class: the slot an item is worn in and who may wear it. */
package net.minecraft.world.item.equipment;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;

public class Equippable {
    private final EquipmentSlot slot;
    private final Set<EntityType<?>> allowedEntities;

    /** allowedEntities null means any entity may wear it. */
    public Equippable(EquipmentSlot slot, Set<EntityType<?>> allowedEntities) {
        this.slot = slot;
        this.allowedEntities = allowedEntities;
    }

    public EquipmentSlot slot() { return slot; }

    public boolean canBeEquippedBy(Holder<EntityType<?>> type) {
        return allowedEntities == null || allowedEntities.contains(type.value());
    }
}
