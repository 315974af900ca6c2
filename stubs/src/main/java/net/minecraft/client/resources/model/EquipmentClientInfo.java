/* Stand-in of the host's (Minecraft's) class: client-side equipment description. */
package net.minecraft.client.resources.model;

public final class EquipmentClientInfo {
    private EquipmentClientInfo() {}

    public enum LayerType { HORSE_BODY, HORSE_SADDLE }
}
