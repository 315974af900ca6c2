/*
 * Builds a rideable chested equine on the game's own chested-horse base, adding a synced integer
 * variant that is rolled when it spawns and saved under "Variant". Right-click handling sends
 * sneaking owners, riders and a baby held a golden dandelion straight to the base class. Otherwise
 * it feeds it horse food or golden carrots, or angers it when untamed and offered any other item.
 * Its visual flags and the GENERAL palette describe how it is drawn.
 */
package com.soldelio.jrhequines.entity;

import com.soldelio.jrhequines.entity.variant.HorseVariant;
import com.soldelio.jrhequines.entity.variant.VariantHolder;
import com.soldelio.jrhequines.registry.ModSounds;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.equine.AbstractChestedHorse;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class ElevatedMuleEntity extends AbstractChestedHorse implements FantasyHorseVisuals, VariantHolder {
    /**
     * True only for an adult of this type that carries a chest.
     */
    public static boolean chestDrawn(net.minecraft.world.entity.Entity entity) {
        return entity instanceof ElevatedMuleEntity mule && mule.hasChest() && !mule.isBaby();
    }
    private static final EntityDataAccessor<Integer> VARIANT =
            SynchedEntityData.defineId(ElevatedMuleEntity.class, EntityDataSerializers.INT);

    public ElevatedMuleEntity(EntityType<? extends ElevatedMuleEntity> type, Level level) {
        super(type, level);
    }

    @Override protected SoundEvent getEatingSound() { return SoundEvents.MULE_EAT; }

    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder createAttributes() {
        return createBaseChestedHorseAttributes();
    }

    @Override
    public boolean canUseSlot(net.minecraft.world.entity.EquipmentSlot slot) {
        if (slot == net.minecraft.world.entity.EquipmentSlot.BODY) {
            return this.isAlive() && !this.isBaby() && this.isTamed();
        }
        return super.canUseSlot(slot);
    }

    @Override
    public net.minecraft.world.InteractionResult mobInteract(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        // Sneaking on a tamed adult opens the inventory through the parent, before any food check
        // can consume the held item.
        boolean opensInventory = !this.isBaby() && this.isTamed() && player.isSecondaryUseActive();
        // Because && binds tighter than ||, the dandelion test only applies to babies; a ridden
        // mule always goes to the parent.
        if (opensInventory || this.isVehicle() || this.isBaby() && player.isHolding(Items.GOLDEN_DANDELION)) {
            return super.mobInteract(player, hand);
        } else {
            net.minecraft.world.item.ItemStack itemStack = player.getItemInHand(hand);
            if (!itemStack.isEmpty()) {
                if (itemStack.is(ItemTags.HORSE_FOOD) || this.isFood(itemStack)) {
                    // Golden carrots count as food here even if they are not in the horse-food
                    // tag, because isFood accepts them.
                    return this.fedFood(player, itemStack);
                }
                // An untamed mule offered a non-food item reacts angrily and the click counts as
                // handled, so the item is not used.
                if (!this.isTamed()) {
                    this.makeMad();
                    return net.minecraft.world.InteractionResult.SUCCESS;
                }
            }
            return super.mobInteract(player, hand);
        }
    }
    @Override public boolean isFood(net.minecraft.world.item.ItemStack stack) { return stack.is(Items.GOLDEN_CARROT); }
    @Override public boolean showHorn() { return false; }
    @Override public boolean showWings() { return false; }
    @Override public boolean showFlame() { return false; }
    @Override public boolean showMuleHead() { return true; }

    @Override public int getVariantData() { return this.entityData.get(VARIANT); }
    @Override public void setVariantData(int packed) { this.entityData.set(VARIANT, packed); }
    @Override public HorseVariant.Palette variantPalette() { return HorseVariant.Palette.GENERAL; }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Defaults to 0 until finalizeSpawn or a loaded save sets a rolled value.
        builder.define(VARIANT, 0);
    }

    @Override
    public net.minecraft.world.entity.SpawnGroupData finalizeSpawn(
             net.minecraft.world.level.ServerLevelAccessor level,
             net.minecraft.world.DifficultyInstance difficulty,
             net.minecraft.world.entity.EntitySpawnReason reason,
            net.minecraft.world.entity.SpawnGroupData data) {
        // Every spawn except breeding rolls a fresh packed variant from the GENERAL palette; a
        // bred mule keeps the value it already holds.
        if (reason != net.minecraft.world.entity.EntitySpawnReason.BREEDING) {
            this.setVariantData(HorseVariant.roll(this.variantPalette(), this.random));
        }
        return super.finalizeSpawn(level, difficulty, reason, data);
    }

    @Override protected void addAdditionalSaveData(net.minecraft.world.level.storage.ValueOutput out) {
        super.addAdditionalSaveData(out);
        // Stores the packed variant value so the look survives a reload.
        out.putInt("Variant", this.getVariantData());
    }
    @Override protected void readAdditionalSaveData(net.minecraft.world.level.storage.ValueInput in) {
        super.readAdditionalSaveData(in);
        // Saves without the key load with variant 0, the same as the synced default.
        this.setVariantData(in.getIntOr("Variant", 0));
    }

    @Override
    protected SoundEvent getAmbientSound() { return ModSounds.SOUNDS_BY_KIND.get("elevated_mule")[0]; }
    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) { return ModSounds.SOUNDS_BY_KIND.get("elevated_mule")[1]; }
    @Override
    protected SoundEvent getDeathSound() { return ModSounds.SOUNDS_BY_KIND.get("elevated_mule")[2]; }

}
