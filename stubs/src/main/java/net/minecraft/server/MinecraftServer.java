/* Stand-in of the host's (Minecraft's) class: the integrated server: an overworld and a nether, players, the tick loop. */
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Builds just an overworld with ground top 64 and a nether with 32 on construction; login and
 * logout are helpers of this stub, and tickServer posts only ServerTickEvent.Post, while NeoForge
 * also posts a Pre event first.
 */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private int tickCount;

    public MinecraftServer() {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, 64, Blocks.GRASS_BLOCK));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, 32, Blocks.NETHERRACK));
        overworld().setBiome(Biomes.holder(Biomes.MEADOW));
        getLevel(Level.NETHER).setBiome(Biomes.holder(Biomes.NETHER_WASTES));
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public PlayerList getPlayerList() { return playerList; }
    public int getTickCount() { return tickCount; }

    /** Logs a player in, standing on the ground of the level at x, z. */
    public ServerPlayer login(ServerLevel level, double x, double z) {
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(x, level.getGroundTop(), z);
        level.addFreshEntity(player);
        playerList.getPlayers().add(player);
        return player;
    }

    public void logout(ServerPlayer player) {
        player.stopRiding();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        playerList.getPlayers().remove(player);
        player.discard();
    }

    /** One server tick: every level ticks, then ServerTickEvent.Post is posted. */
    public void tickServer() {
        tickCount++;
        for (ServerLevel level : levels.values()) level.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
