/* Stand-in of the host's (Minecraft's) class: a dimension: flat solid ground, settable blocks, an entity list. */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension"));
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION, Identifier.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(DIMENSION, Identifier.withDefaultNamespace("the_nether"));
    private final ResourceKey<Level> dimension;
    private final int groundTop;
    private final BlockState ground;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final RandomSource random = RandomSource.create();
    private Holder<Biome> biome;

    /** The ground is solid up to (not including) groundTop. */
    protected Level(ResourceKey<Level> dimension, int groundTop, Block ground) {
        this.dimension = dimension;
        this.groundTop = groundTop;
        this.ground = ground.defaultBlockState();
    }

    public ResourceKey<Level> dimension() { return dimension; }
    /**
     * Fixed at false, so every level in this stub acts as the server side.
     */
    public boolean isClientSide() { return false; }
    @Override public RandomSource getRandom() { return random; }
    public int getGroundTop() { return groundTop; }
    /**
     * Every position gives the single biome set by setBiome, and null until then, whereas
     * Minecraft looks up the biome at the position.
     */
    public Holder<Biome> getBiome(BlockPos pos) { return biome; }
    public void setBiome(Holder<Biome> biome) { this.biome = biome; }

    // ---- blocks and fluids ----
    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState set = blocks.get(pos);
        return set != null ? set : pos.getY() < groundTop ? ground : Blocks.AIR.defaultBlockState();
    }

    public void setBlock(BlockPos pos, BlockState state) { blocks.put(pos, state); }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        BlockState s = getBlockState(pos);
        if (s.is(Blocks.LAVA)) return new FluidState(Fluids.LAVA, 8.0F / 9.0F);
        if (s.is(Blocks.WATER)) return new FluidState(Fluids.WATER, 8.0F / 9.0F);
        return FluidState.EMPTY;
    }

    /** No solid block meets the box. */
    public boolean noCollision(Entity entity, AABB box) {
        // Only solid blocks count here, while Minecraft also checks block collision shapes,
        // collidable entities and the world border.
        for (int x = (int) Math.floor(box.minX()); x < box.maxX(); x++)
            for (int y = (int) Math.floor(box.minY()); y < box.maxY(); y++)
                for (int z = (int) Math.floor(box.minZ()); z < box.maxZ(); z++)
                    if (getBlockState(new BlockPos(x, y, z)).isSolid()) return false;
        return true;
    }

    // ---- entities ----
    public List<Entity> getAllEntities() { return List.copyOf(entities); }

    public Entity getEntity(int id) {
        for (Entity e : entities) if (e.getId() == id) return e;
        return null;
    }

    public Player getPlayerByUUID(UUID uuid) {
        for (Entity e : entities) if (e instanceof Player p && p.getUUID().equals(uuid)) return p;
        return null;
    }

    /**
     * This stub always returns true and silently skips an entity already in the list, whereas
     * Minecraft can refuse an entity and return false.
     */
    public boolean addFreshEntity(Entity entity) { if (!entities.contains(entity)) entities.add(entity); return true; }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.isRemoved() && type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && filter.test(e));
    }

    // ---- what players see and hear ----
    public abstract void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch);

    public void playSound(Player except, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        playSound(except, x, y, z, sound.value(), source, volume, pitch);
    }

    public abstract void broadcastEntityEvent(Entity entity, byte event);
}
