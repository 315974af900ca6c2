/* Stand-in of the host's (Minecraft's) class: a horse that can carry a chest of 5 columns. */
package net.minecraft.world.entity.animal.equine;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemStackWithSlot;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class AbstractChestedHorse extends AbstractHorse {
    private static final EntityDataAccessor<Boolean> CHEST = SynchedEntityData.defineId(AbstractChestedHorse.class, EntityDataSerializers.BOOLEAN);

    protected AbstractChestedHorse(EntityType<? extends AbstractChestedHorse> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createBaseChestedHorseAttributes() {
        return createBaseHorseAttributes().add(Attributes.MOVEMENT_SPEED, 0.175).add(Attributes.JUMP_STRENGTH, 0.5);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(CHEST, false);
    }

    public boolean hasChest() { return entityData.get(CHEST); }
    public void setChest(boolean chest) { entityData.set(CHEST, chest); }
    @Override public int getInventoryColumns() { return hasChest() ? 5 : 0; }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!isVehicle() && !isBaby() && isTamed() && !hasChest() && stack.is(Items.CHEST)) {
            setChest(true);
            playSound(SoundEvents.DONKEY_CHEST, 1.0F, 1.0F);
            stack.consume(1, player);
            createInventory();
            return InteractionResult.SUCCESS;
        }
        return super.mobInteract(player, hand);
    }

    @Override
    protected void dropEquipment(ServerLevel level) {
        super.dropEquipment(level);
        if (hasChest()) {
            spawnAtLocation(level, Blocks.CHEST);
            setChest(false);
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean("ChestedHorse", hasChest());
        // Writes the items list even when the horse has no chest, while the host writes the items
        // only when it carries one.
        var list = output.list("Items", ItemStackWithSlot.CODEC);
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (!inventory.getItem(i).isEmpty()) list.add(new ItemStackWithSlot(i, inventory.getItem(i)));
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        setChest(input.getBooleanOr("ChestedHorse", false));
        createInventory();
        for (ItemStackWithSlot e : input.listOrEmpty("Items", ItemStackWithSlot.CODEC)) {
            if (e.isValidInContainer(inventory.getContainerSize())) inventory.setItem(e.slot(), e.stack());
        }
    }
}
