/* Stand-in of the host's (Minecraft's) class: an entity kind: its factory, category, size and fire immunity. */
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;
    private final boolean fireImmune;

    private EntityType(Builder<T> b) {
        factory = b.factory; category = b.category; width = b.width; height = b.height; fireImmune = b.fireImmune;
    }

    /**
     * The reason is ignored here. Minecraft also returns null when the type's feature flags are
     * not enabled in the level.
     */
    public T create(Level level, EntitySpawnReason reason) { return factory.create(this, level); }

    /** Creates one at the block, runs its spawn setup and adds it to the level. */
    public T spawn(ServerLevel level, BlockPos pos, EntitySpawnReason reason) {
        T e = create(level, reason);
        if (e == null) return null;
        e.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        if (e instanceof Mob mob) mob.finalizeSpawn(level, new DifficultyInstance(), reason, null);
        level.addFreshEntity(e);
        return e;
    }

    public MobCategory getCategory() { return category; }
    public boolean fireImmune() { return fireImmune; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public Holder<EntityType<?>> builtInRegistryHolder() { return BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(this); }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this)); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public Builder<T> sized(float width, float height) { this.width = width; this.height = height; return this; }
        /**
         * This stub ignores this setting and updateInterval, while Minecraft stores both for
         * tracking.
         */
        public Builder<T> clientTrackingRange(int chunks) { return this; }
        public Builder<T> updateInterval(int ticks) { return this; }
        public Builder<T> fireImmune() { fireImmune = true; return this; }
        /**
         * The key is ignored here; Minecraft uses it for the type's description id and loot table.
         */
        public EntityType<T> build(ResourceKey<EntityType<?>> key) { return new EntityType<>(this); }
    }
}
