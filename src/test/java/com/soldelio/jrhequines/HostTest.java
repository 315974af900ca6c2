/*
 * Shared base for the test classes: boots the server, player, client and two levels once into
 * static fields, then returns the player and worlds to a fixed state after every test. Helpers
 * spawn entities as a command would, tame them to the shared player, saddle and mount them, use an
 * item on a target, and advance server and client together. Because all of this state is static
 * and shared, each test's isolation depends on the after-each cleanup.
 */
package com.soldelio.jrhequines;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

/** Boots the stand-in host once, with the mod loaded on both sides, and clears the world after each test. */
public abstract class HostTest {
    protected static MinecraftServer server;
    protected static ServerPlayer player;
    protected static ServerLevel overworld;
    protected static ServerLevel nether;
    protected static Minecraft mc;

    @BeforeAll
    static void boot() {
        // @BeforeAll runs once per test class, but the statics persist, so later classes reuse the
        // first boot.
        if (server != null) return;
        server = ModLoader.boot();
        player = ModLoader.player();
        overworld = server.overworld();
        nether = server.getLevel(Level.NETHER);
        mc = Minecraft.getInstance();
        // Mob spawning is off in both levels, so only test-made entities appear.
        overworld.doMobSpawning = false;
        nether.doMobSpawning = false;
    }

    @AfterEach
    void clearWorld() {
        // A dead player is logged out and replaced by a new login at 0.5, 0.5 in the overworld,
        // and the client connects to the new player.
        if (!player.isAlive()) {
            server.logout(player);
            player = server.login(overworld, 0.5, 0.5);
            mc.connect(player);
        }
        mc.setScreen(null);
        // Resets riding, fall distance, input, creative building, held item, health, fire and
        // position on the overworld ground.
        player.stopRiding();
        player.fallDistance = 0;
        player.setLastClientInput(Input.EMPTY);
        player.getAbilities().instabuild = false;
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.setHealth(player.getMaxHealth());
        player.clearFire();
        player.setPos(0.5, overworld.getGroundTop(), 0.5);
        // Discards every non-player entity in every level; one level tick runs before the
        // recorders are cleared, so anything emitted during that tick is wiped too.
        for (ServerLevel level : server.getAllLevels()) {
            for (Entity e : level.getAllEntities()) if (!(e instanceof Player)) e.discard();
            level.tick();
            level.soundsPlayed.clear();
            level.particlesSent.clear();
            level.entityEvents.clear();
        }
        // Clears the packets recorded on the player's connection.
        player.connection.sent.clear();
    }

    /** An entity made as a command would, standing on the ground at x, z. */
    protected static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, double x, double z) {
        // The entity is placed on the ground top before finalizeSpawn, which only Mob subclasses
        // get, with a new DifficultyInstance and no group data.
        T e = type.create(level, EntitySpawnReason.COMMAND);
        e.setPos(x, level.getGroundTop(), z);
        if (e instanceof Mob mob) mob.finalizeSpawn(level, new DifficultyInstance(), EntitySpawnReason.COMMAND, null);
        level.addFreshEntity(e);
        return e;
    }

    protected static <T extends AbstractHorse> T tamed(ServerLevel level, EntityType<T> type, double x, double z) {
        T horse = spawn(level, type, x, z);
        // The owner is always the shared static player.
        horse.tameWithName(player);
        return horse;
    }

    /** A tamed, saddled horse with the given player on it. */
    protected static <T extends AbstractHorse> T ridden(ServerLevel level, EntityType<T> type, ServerPlayer rider) {
        // Spawned at the rider's x and z; the saddle goes in before startRiding.
        T horse = tamed(level, type, rider.getX(), rider.getZ());
        horse.setItemSlot(EquipmentSlot.SADDLE, new ItemStack(Items.SADDLE));
        rider.startRiding(horse);
        return horse;
    }

    protected static InteractionResult use(Entity target, Item item) {
        // A null item clears the main hand instead of building a stack.
        player.setItemInHand(InteractionHand.MAIN_HAND, item == null ? ItemStack.EMPTY : new ItemStack(item));
        return player.interactOn(target, InteractionHand.MAIN_HAND);
    }

    /** Server and client ticks. */
    protected static void tick(int n) {
        for (int i = 0; i < n; i++) {
            // Each step ticks the server before the client.
            server.tickServer();
            mc.tick();
        }
    }
}
