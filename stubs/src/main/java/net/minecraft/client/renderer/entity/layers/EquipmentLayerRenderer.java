/* Stand-in of the host's (Minecraft's) class: the equipment drawer handed to equipment layers. */
package net.minecraft.client.renderer.entity.layers;

public class EquipmentLayerRenderer {}
