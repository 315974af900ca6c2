/* Stand-in of the host's (Minecraft's) class: an item kind. */
package net.minecraft.world.item;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    /**
     * Tags sit on the item and are filled in code here, whereas Minecraft binds item tags from
     * data pack tag files.
     */
    final Set<TagKey<Item>> tags = new HashSet<>();
    private final Properties properties;

    /**
     * The id given to setId is never checked or used here, while Minecraft's Item constructor
     * fails when no id was set.
     */
    public Item(Properties properties) { this.properties = properties; }

    @Override public Item asItem() { return this; }
    public Equippable equippable() { return properties.equippable; }
    public int maxStackSize() { return properties.maxStackSize; }
    /** Used on a block; does nothing unless the item kind says otherwise. */
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    @Override public String toString() {
        var id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? super.toString() : id.toString();
    }

    public static class Properties {
        ResourceKey<Item> id;
        Equippable equippable;
        EntityType<?> spawnEgg;
        int maxStackSize = 64;

        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
        public Properties stacksTo(int max) { this.maxStackSize = max; return this; }
        public Properties component(Equippable equippable) { this.equippable = equippable; return this; }
        public Properties spawnEgg(EntityType<?> type) { this.spawnEgg = type; return this; }
    }
}
