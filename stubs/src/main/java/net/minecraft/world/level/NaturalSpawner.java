// Stand-in of the host (Minecraft): a plain natural spawner for creatures, run by ServerLevel.tick.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;

/**
 * One cap for the whole level, and a ring of 24 to 48 blocks around one random player, replace
 * Minecraft's per-chunk spawning, whose caps scale with the number of spawnable chunks.
 */
public final class NaturalSpawner {
    /** Ticks between spawn attempts, creatures allowed per level, and the ring around a player. */
    public static final int INTERVAL = 20, CREATURE_CAP = 10, MIN_DISTANCE = 24, MAX_DISTANCE = 48;

    private NaturalSpawner() {}

    /** One attempt: a pack of one CREATURE entry of the biome, picked by weight, near a random player. */
    public static void spawnCreatures(ServerLevel level) {
        List<ServerPlayer> players = level.players();
        if (players.isEmpty() || countCreatures(level) >= CREATURE_CAP) return;
        RandomSource random = level.getRandom();
        ServerPlayer player = players.get(random.nextInt(players.size()));
        Holder<Biome> biome = level.getBiome(player.blockPosition());
        if (biome == null) return;
        MobSpawnSettings.SpawnerData data = pick(biome.value().getMobSettings().getMobs(MobCategory.CREATURE), random);
        if (data == null) return;
        double angle = random.nextDouble() * Math.PI * 2;
        int distance = MIN_DISTANCE + random.nextInt(MAX_DISTANCE - MIN_DISTANCE + 1);
        int cx = (int) Math.floor(player.getX() + Math.cos(angle) * distance);
        int cz = (int) Math.floor(player.getZ() + Math.sin(angle) * distance);
        int pack = data.count().sample(random);
        SpawnGroupData group = null;
        for (int i = 0; i < pack && countCreatures(level) < CREATURE_CAP; i++) {
            BlockPos pos = ground(level, cx + random.nextInt(5) - random.nextInt(5), cz + random.nextInt(5) - random.nextInt(5));
            if (pos == null || nearPlayer(level, pos)) continue;
            group = trySpawn(level, data.type(), pos, random, group);
        }
    }

    private static <T extends Entity> SpawnGroupData trySpawn(ServerLevel level, EntityType<T> type, BlockPos pos,
                                                              RandomSource random, SpawnGroupData group) {
        SpawnPlacementType placement = SpawnPlacements.getPlacementType(type);
        if (placement != null && !placement.isSpawnPositionOk(level, pos, type)) return group;
        if (!SpawnPlacements.checkSpawnRules(type, level, EntitySpawnReason.NATURAL, pos, random)) return group;
        T entity = type.create(level, EntitySpawnReason.NATURAL);
        if (entity == null) return group;
        entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        if (entity instanceof Mob mob) {
            if (!mob.checkSpawnRules(level, EntitySpawnReason.NATURAL) || !level.noCollision(mob, mob.getBoundingBox())) return group;
            group = mob.finalizeSpawn(level, new DifficultyInstance(), EntitySpawnReason.NATURAL, group);
        }
        level.addFreshEntity(entity);
        level.spawnedNaturally.add(entity);
        return group;
    }

    private static MobSpawnSettings.SpawnerData pick(List<MobSpawnSettings.SpawnerData> entries, RandomSource random) {
        int total = 0;
        for (MobSpawnSettings.SpawnerData d : entries) total += d.weight();
        if (total <= 0) return null;
        int roll = random.nextInt(total);
        for (MobSpawnSettings.SpawnerData d : entries) if ((roll -= d.weight()) < 0) return d;
        return null;
    }

    private static int countCreatures(ServerLevel level) {
        int n = 0;
        for (Entity e : level.getAllEntities()) if (!e.isRemoved() && e.getType().getCategory() == MobCategory.CREATURE) n++;
        return n;
    }

    /** The highest free block over a solid one in the column, near the ground. */
    private static BlockPos ground(Level level, int x, int z) {
        // Takes the highest open block over a solid one within 32 blocks of the ground top, where
        // Minecraft picks a random height below the column's heightmap top.
        for (int y = level.getGroundTop() + 32; y > level.getGroundTop() - 32; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            if (level.getBlockState(pos.below()).isSolid() && !level.getBlockState(pos).isSolid()) return pos;
        }
        return null;
    }

    private static boolean nearPlayer(ServerLevel level, BlockPos pos) {
        for (ServerPlayer p : level.players())
            if (p.distanceToSqr(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5) < MIN_DISTANCE * MIN_DISTANCE) return true;
        return false;
    }
}
