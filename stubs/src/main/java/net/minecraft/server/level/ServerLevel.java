/* Stand-in of the host's (Minecraft's) class: a server level that ticks its entities and logs what it sends. */
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;

/**
 * sendParticles drops the spread and speed arguments and returns nothing, where Minecraft's
 * returns how many players got the packet; playSound ignores the excluded player; tick does no
 * chunk, weather or block ticking and runs the natural spawner on a fixed interval.
 */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    /** Everything sent to players, in order, for a caller to read. */
    public final List<Particles> particlesSent = new ArrayList<>();
    public final List<Sound> soundsPlayed = new ArrayList<>();
    public final List<EntityEvent> entityEvents = new ArrayList<>();
    /** What the natural spawner added, in order; it runs every NaturalSpawner.INTERVAL ticks while this is on. */
    public final List<Entity> spawnedNaturally = new ArrayList<>();
    public boolean doMobSpawning = true;
    private int ticks;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int groundTop, Block ground) {
        super(dimension, groundTop, ground);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    @Override public ServerLevel getLevel() { return this; }

    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    public List<ServerPlayer> getPlayers(Predicate<ServerPlayer> filter) { return players().stream().filter(filter).toList(); }

    public <T extends LivingEntity> List<T> getNearbyEntities(Class<T> type, TargetingConditions conditions, LivingEntity source, AABB box) {
        return getEntitiesOfClass(type, box, e -> conditions.test(this, source, e));
    }

    /** One game tick: every entity not riding ticks, then its passengers; removed ones leave; then the spawner's turn. */
    public void tick() {
        for (Entity e : new ArrayList<>(entities)) {
            if (e.isRemoved() || e.isPassenger()) continue;
            tickEntity(e);
        }
        entities.removeIf(Entity::isRemoved);
        if (doMobSpawning && ++ticks % NaturalSpawner.INTERVAL == 0) NaturalSpawner.spawnCreatures(this);
    }

    private void tickEntity(Entity e) {
        e.tickCount++;
        e.tick();
        for (Entity p : new ArrayList<>(e.getPassengers())) {
            if (p.isRemoved()) continue;
            e.positionRider(p);
            tickEntity(p);
            e.positionRider(p);
        }
    }

    public void sendParticles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particlesSent.add(new Particles(type, x, y, z, count));
    }

    @Override
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        soundsPlayed.add(new Sound(sound.location(), source, x, y, z, volume, pitch));
    }

    @Override
    public void broadcastEntityEvent(Entity entity, byte event) { entityEvents.add(new EntityEvent(entity, event)); }

    public record Particles(ParticleOptions type, double x, double y, double z, int count) {}
    public record Sound(Identifier sound, SoundSource source, double x, double y, double z, float volume, float pitch) {}
    public record EntityEvent(Entity entity, byte event) {}
}
