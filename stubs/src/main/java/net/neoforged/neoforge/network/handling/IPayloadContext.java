/* Stand-in of NeoForge's class: where a payload came from. */
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();
}
