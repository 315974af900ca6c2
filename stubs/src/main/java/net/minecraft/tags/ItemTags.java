/* Stand-in of the host's (Minecraft's) class: item tags. */
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> HORSE_FOOD = TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace("horse_food"));

    private ItemTags() {}
}
