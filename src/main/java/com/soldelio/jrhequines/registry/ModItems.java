/*
 * Registers one spawn egg per equine in the built-in item registry, under
 * jrhequines:<kind>_spawn_egg, in the same way ModEntities registers the types the eggs spawn.
 * register() must run after ModEntities.register(), since each egg holds its entity type.
 */
package com.soldelio.jrhequines.registry;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;

/** The six spawn eggs; they stay null until register() assigns them. */
public final class ModItems {
    public static Item UNICORN_SPAWN_EGG;
    public static Item PEGASUS_SPAWN_EGG;
    public static Item NIGHTMARE_SPAWN_EGG;
    public static Item ALICORN_SPAWN_EGG;
    public static Item ELEVATED_MULE_SPAWN_EGG;
    public static Item DONKICORNASUS_SPAWN_EGG;

    private ModItems() {
    }

    public static void register() {
        UNICORN_SPAWN_EGG = egg("unicorn", ModEntities.UNICORN);
        PEGASUS_SPAWN_EGG = egg("pegasus", ModEntities.PEGASUS);
        NIGHTMARE_SPAWN_EGG = egg("nightmare", ModEntities.NIGHTMARE);
        ALICORN_SPAWN_EGG = egg("alicorn", ModEntities.ALICORN);
        ELEVATED_MULE_SPAWN_EGG = egg("elevated_mule", ModEntities.ELEVATED_MULE);
        DONKICORNASUS_SPAWN_EGG = egg("donkicornasus", ModEntities.DONKICORNASUS);
    }

    private static Item egg(String kind, EntityType<?> type) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM,
                Identifier.fromNamespaceAndPath("jrhequines", kind + "_spawn_egg"));
        return Registry.register(BuiltInRegistries.ITEM, key, new SpawnEggItem(new Item.Properties().setId(key).spawnEgg(type)));
    }
}
