/*
 * Defines a flying, non-breeding chested equine whose chest state is a synced boolean that decides
 * its inventory width: 10 columns with a chest, 0 without. Right-clicking with a chest turns the
 * flag on and rebuilds the inventory. openCustomInventoryScreen serves that inventory to players
 * on the server. Saving writes the flag and the non-empty slots. Loading restores the flag,
 * rebuilds the inventory and puts saved stacks back; stacks whose slot no longer fits are queued
 * and dropped on a later server tick.
 */
package com.soldelio.jrhequines.entity;

import com.soldelio.jrhequines.entity.variant.HorseVariant;
import com.soldelio.jrhequines.registry.ModSounds;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.ItemStackWithSlot;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class DonkicornasusEntity extends AbstractFantasyHorse {
    /**
     * Synced to clients so that both sides agree on hasChest, and so on the column count and on
     * chestDrawn.
     */
    private static final EntityDataAccessor<Boolean> CHEST =SynchedEntityData.defineId(DonkicornasusEntity.class, EntityDataSerializers.BOOLEAN);

    public static final int CHEST_COLUMNS = 10;

    public DonkicornasusEntity(EntityType<? extends DonkicornasusEntity> type, Level level) {
        super(type, level);
    }

    @Override protected boolean canFly() { return true; }
    @Override public HorseVariant.Palette variantPalette() { return HorseVariant.Palette.GENERAL; }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(CHEST, false);
    }

    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder createAttributes() {
        return flyingAttributes();
    }

    public boolean hasChest(){return this.entityData.get(CHEST);}
    public void setChest(boolean chested){this.entityData.set(CHEST, chested);}

    /**
     * True only for an adult of this type that has a chest; any other entity, or a baby, gives
     * false.
     */
    public static boolean chestDrawn(net.minecraft.world.entity.Entity entity) {
        return entity instanceof DonkicornasusEntity donkey && donkey.hasChest() && !donkey.isBaby();
    }

    @Override public int getInventoryColumns() { return this.hasChest() ? CHEST_COLUMNS : 0; }

    // Saved stacks whose slot no longer fits the inventory; dropped on the next server tick.
    private final java.util.List<net.minecraft.world.item.ItemStack> overflowToSpill = new java.util.ArrayList<>();

    /**
     * Shared by every instance and only ever incremented, once per dropped overflow stack.
     */
    public static final java.util.concurrent.atomic.AtomicInteger OVERFLOW_SPILLED =
            new java.util.concurrent.atomic.AtomicInteger();

    /**
     * On the client the queue is kept untouched, so queued stacks wait until this runs on a server
     * level; after dropping, the queue is cleared so nothing drops twice.
     */
    private void spillOverflow() {
        if (this.overflowToSpill.isEmpty() || !(this.level() instanceof net.minecraft.server.level.ServerLevel serverLevel)) {
            return;
        }
        for (net.minecraft.world.item.ItemStack stack : this.overflowToSpill) {
            this.spawnAtLocation(serverLevel, stack);
            OVERFLOW_SPILLED.incrementAndGet();
        }
        this.overflowToSpill.clear();
    }

    @Override
    public net.minecraft.world.InteractionResult mobInteract(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        net.minecraft.world.item.ItemStack itemStack = player.getItemInHand(hand);
        // Only an unridden, tamed adult without a chest accepts one; anything else falls through
        // to the parent's handling.
        if (!this.isVehicle() && !this.isBaby() && this.isTamed() && !this.hasChest() && itemStack.is(Items.CHEST)) {
            this.setChest(true);
            this.playChestEquipsSound();
            // The inventory is rebuilt after the flag is set, so getInventoryColumns already
            // returns 10 when it is created.
            itemStack.consume(1, player);
            this.createInventory();
            return net.minecraft.world.InteractionResult.SUCCESS;
        }

        return super.mobInteract(player, hand);
    }

    @Override
    public void openCustomInventoryScreen(net.minecraft.world.entity.player.Player player) {
        // Menus are opened only on the server; the client gets the screen through the menu packet.
        if (this.level().isClientSide()) return;
        // Opens when nobody rides it or when the asking player is the rider, and only if it is
        // tamed.
        if (!this.isVehicle() || this.hasPassenger(player)) {
            if (this.isTamed()) {
                DonkicornasusEntity self = this;
                player.openMenu(new net.minecraft.world.MenuProvider() {
                    @Override
                    public net.minecraft.network.chat.Component getDisplayName() {
                        return self.getDisplayName();
                    }
                    @Override
                    public net.minecraft.world.inventory.AbstractContainerMenu createMenu(int syncId,
                             net.minecraft.world.entity.player.Inventory inv, net.minecraft.world.entity.player.Player p) {
                        // The column count is read when the menu is created, so it matches the
                        // chest state at that moment.
                        return new DonkicornasusInventoryMenu(syncId, inv, self.inventory, self, self.getInventoryColumns());
                    }
                }, buf -> net.minecraft.network.codec.ByteBufCodecs.VAR_INT.encode(buf, self.getId()));
            }
        }
    }

    private void playChestEquipsSound() {
        // Two random floats in [0,1) give a difference in (-1,1); scaled by 0.2 and offset by 1,
        // the pitch falls in (0.8,1.2).
        this.playSound(net.minecraft.sounds.SoundEvents.DONKEY_CHEST, 1.0F, (this.random.nextFloat() - this.random.nextFloat()) * 0.2F + 1.0F);
    }

    @Override
    protected void dropEquipment(net.minecraft.server.level.ServerLevel level) {
        super.dropEquipment(level);
        if (this.hasChest()) {
            // Clearing the flag after dropping the chest block keeps a later call from dropping a
            // second chest.
            this.spawnAtLocation(level, net.minecraft.world.level.block.Blocks.CHEST);
            this.setChest(false);
        }
    }

    @Override
    protected void addAdditionalSaveData(net.minecraft.world.level.storage.ValueOutput out) {
        super.addAdditionalSaveData(out);
        // The flag is always written, so a later load can tell a chestless animal from one whose
        // chest was empty.
        out.putBoolean("ChestedHorse", this.hasChest());
        if (this.hasChest() && this.inventory != null) {
            net.minecraft.world.level.storage.ValueOutput.TypedOutputList<ItemStackWithSlot> list =
                    out.list("Items", ItemStackWithSlot.CODEC);
            for (int i = 0; i < this.inventory.getContainerSize(); i++) {
                net.minecraft.world.item.ItemStack stack = this.inventory.getItem(i);
                // Empty slots are skipped, but each stored stack keeps its slot index; a stack in
                // slot 7 reloads into slot 7.
                if (!stack.isEmpty()) list.add(new ItemStackWithSlot(i, stack));
            }
        }
    }

    @Override
    protected void readAdditionalSaveData(net.minecraft.world.level.storage.ValueInput in) {
        super.readAdditionalSaveData(in);
        // The flag is restored before createInventory, so the rebuilt inventory uses the saved
        // column count; a missing key counts as no chest.
        this.setChest(in.getBooleanOr("ChestedHorse", false));
        this.createInventory();
        if (this.hasChest()) {
            for (ItemStackWithSlot entry : in.listOrEmpty("Items", ItemStackWithSlot.CODEC)) {
                // A slot at or beyond the current container size cannot be placed, so its
                // non-empty stack is copied into the spill queue instead of being lost.
                if (entry.isValidInContainer(this.inventory.getContainerSize())) {
                    this.inventory.setItem(entry.slot(), entry.stack());
                } else if (!entry.stack().isEmpty()) {
                    this.overflowToSpill.add(entry.stack().copy());
                }
            }
        }
    }

    /**
     * These three methods only expose the protected inventory, save and load calls without
     * changing them.
     */
    public void createInventoryForTest() { this.createInventory(); }
    public void testWrite(net.minecraft.world.level.storage.ValueOutput out) { this.addAdditionalSaveData(out); }
    public void testRead(net.minecraft.world.level.storage.ValueInput in) { this.readAdditionalSaveData(in); }

    @Override public boolean isFood(net.minecraft.world.item.ItemStack stack) { return stack.is(Items.GOLDEN_CARROT); }
    @Override public boolean showHorn() { return true; }
    @Override public boolean showWings() { return true; }
    @Override public boolean showFlame() { return false; }
    @Override public boolean showMuleHead() { return true; }
    /**
     * Refusing every mate and returning no offspring means this entity never breeds.
     */
    @Override public boolean canMate(net.minecraft.world.entity.animal.Animal other) { return false; }
    @Override public net.minecraft.world.entity.AgeableMob getBreedOffspring(net.minecraft.server.level.ServerLevel level, net.minecraft.world.entity.AgeableMob other) { return null; }
    @Override protected boolean hasHornAbilities() { return true; }
    @Override protected SoundEvent getEatingSound() { return net.minecraft.sounds.SoundEvents.DONKEY_EAT; }

    @Override
    public void tick() {
        super.tick();
        // Runs after the parent tick, so stacks queued during loading drop on the first server
        // tick.
        this.spillOverflow();
    }

    @Override
    public boolean causeFallDamage(double fallDistance, float damageModifier, DamageSource source) {
        // Always false, so falls never hurt it.
        return false;
    }

    @Override
    public boolean canUseSlot(net.minecraft.world.entity.EquipmentSlot slot) {
        if (slot == net.minecraft.world.entity.EquipmentSlot.BODY) {
            // Body armor is allowed only for a living, tamed adult; other slots follow the
            // parent's rules.
            return this.isAlive() && !this.isBaby() && this.isTamed();
        }
        return super.canUseSlot(slot);
    }

    @Override
    protected SoundEvent getAmbientSound() { return ModSounds.SOUNDS_BY_KIND.get("donkicornasus")[0]; }
    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) { return ModSounds.SOUNDS_BY_KIND.get("donkicornasus")[1]; }
    @Override
    protected SoundEvent getDeathSound() { return ModSounds.SOUNDS_BY_KIND.get("donkicornasus")[2]; }
}
