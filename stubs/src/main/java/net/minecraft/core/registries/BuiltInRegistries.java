/* Stand-in of the host's (Minecraft's) class: the registries filled while the game boots. */
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.SOUND_EVENT);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
    public static final Registry<MenuType<?>> MENU = new Registry<>(Registries.MENU);
    /** Biomes are data in the game; the host keeps them here. */
    public static final Registry<Biome> BIOME = new Registry<>(Registries.BIOME);
    /** The registries in the order the loader fires their RegisterEvent. */
    public static final List<Registry<?>> ALL = List.of(SOUND_EVENT, ENTITY_TYPE, ITEM, MENU, CREATIVE_MODE_TAB);

    private BuiltInRegistries() {}
}
