/*
 * Registers the donkicornasus inventory menu type, whose client-side factory rebuilds the menu
 * from a container id and an entity id carried in the open packet.
 */
package com.soldelio.jrhequines.registry;

import com.soldelio.jrhequines.entity.DonkicornasusInventoryMenu;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;

public final class ModMenus {
    public static MenuType<DonkicornasusInventoryMenu> DONKICORNASUS_INVENTORY;

    private ModMenus() {}

    public static void register() {
        ResourceKey<MenuType<?>> donkKey = ResourceKey.create(Registries.MENU,
                Identifier.fromNamespaceAndPath("jrhequines", "donkicornasus_inventory"));
        DONKICORNASUS_INVENTORY = Registry.register(BuiltInRegistries.MENU, donkKey,
                IMenuTypeExtension.create((containerId, inventory, buf) -> {
                    // The opening side must write the entity id first as a single VarInt, since it
                    // is the only value this factory reads from the buffer.
                    int entityId = ByteBufCodecs.VAR_INT.decode(buf);
                    return DonkicornasusInventoryMenu.fromClient(containerId, inventory, entityId);
                }));
    }
}
