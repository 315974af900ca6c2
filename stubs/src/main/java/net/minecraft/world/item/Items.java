/* Stand-in of the host's (Minecraft's) class: the vanilla items the mod and the host use. */
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.equipment.Equippable;

public final class Items {
    public static final Item STICK = item("stick");
    public static final Item WHEAT = food("wheat");
    public static final Item SUGAR = food("sugar");
    public static final Item APPLE = food("apple");
    /**
     * The hay block is a plain item here with no block to place, unlike Minecraft, where it is a
     * block item.
     */
    public static final Item HAY_BLOCK = food("hay_block");
    public static final Item GOLDEN_CARROT = food("golden_carrot");
    public static final Item GOLDEN_APPLE = food("golden_apple");
    public static final Item GOLDEN_DANDELION = item("golden_dandelion");
    public static final Item FIRE_CHARGE = item("fire_charge");
    public static final Item CHEST = item("chest");
    public static final Item SADDLE = register("saddle", new Item.Properties().stacksTo(1)
            .component(new Equippable(EquipmentSlot.SADDLE, null)));
    public static final Item IRON_HORSE_ARMOR = register("iron_horse_armor", new Item.Properties().stacksTo(1)
            .component(new Equippable(EquipmentSlot.BODY, Set.of(EntityTypes.HORSE))));

    private Items() {}

    private static Item item(String name) { return register(name, new Item.Properties()); }

    private static Item food(String name) {
        Item item = item(name);
        // Horse food membership is set in code here, not read from a data pack tag.
        item.tags.add(ItemTags.HORSE_FOOD);
        return item;
    }

    private static Item register(String name, Item.Properties properties) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), new Item(properties));
    }
}
