/* Stand-in of the host's (Minecraft's) class: a saved stack with its slot. */
package net.minecraft.world;

import com.mojang.serialization.Codec;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * The codec writes only slot, item id and count, so stack components are lost, unlike Minecraft's
 * codec.
 */
public record ItemStackWithSlot(int slot, ItemStack stack) {
    public static final Codec<ItemStackWithSlot> CODEC = new Codec<>() {
        public Object encode(ItemStackWithSlot v) {
            return Map.of("Slot", v.slot, "id", BuiltInRegistries.ITEM.getKey(v.stack.getItem()).toString(), "count", v.stack.getCount());
        }

        public ItemStackWithSlot decode(Object data) {
            Map<?, ?> m = (Map<?, ?>) data;
            return new ItemStackWithSlot((Integer) m.get("Slot"),
                    new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse((String) m.get("id"))), (Integer) m.get("count")));
        }
    };

    public boolean isValidInContainer(int size) { return slot >= 0 && slot < size; }
}
