/* Stand-in of the host's (Minecraft's) class: a tameable, rideable equine with equipment, feeding and ridden jumps. */
package net.minecraft.world.entity.animal.equine;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractMountInventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHorse extends Animal {
    protected SimpleContainer inventory;
    private boolean tamed;
    private UUID owner;
    private int temper;
    private int standCounter;
    protected float playerJumpPendingScale;

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
        super(type, level);
        createInventory();
    }

    public static AttributeSupplier.Builder createBaseHorseAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, 53.0).add(Attributes.MOVEMENT_SPEED, 0.225)
                .add(Attributes.JUMP_STRENGTH, 0.7).add(Attributes.FOLLOW_RANGE, 16.0)
                .add(Attributes.SAFE_FALL_DISTANCE, 6.0).add(Attributes.FALL_DAMAGE_MULTIPLIER, 0.5);
    }

    /** A foal's stat: near the parents' mean, spread by their difference, reflected back into [min, max]. */
    public static double createOffspringAttribute(double a, double b, double min, double max, RandomSource random) {
        a = Mth.clamp(a, min, max);
        b = Mth.clamp(b, min, max);
        double spread = Math.abs(a - b) + 0.3 * (max - min);
        double v = (a + b) / 2.0 + spread * ((random.nextDouble() + random.nextDouble() + random.nextDouble()) / 3.0 - 0.5);
        if (v > max) v = 2 * max - v;
        if (v < min) v = 2 * min - v;
        return Mth.clamp(v, min, max);
    }

    /**
     * Only a breed goal is registered here, whereas Minecraft's horse also gets goals such as
     * floating, panicking, following its parent and wandering.
     */
    @Override
    protected void registerGoals() { goalSelector.addGoal(2, new BreedGoal(this, 1.0)); }

    /** A fresh horse's health: 15 to 30, filled up. */
    protected void randomizeAttributes(RandomSource random) {
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(15 + random.nextInt(8) + random.nextInt(9));
        setHealth(getMaxHealth());
    }

    @Override public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) { return null; }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
                                        EntitySpawnReason reason, SpawnGroupData data) {
        randomizeAttributes(level.getRandom());
        return super.finalizeSpawn(level, difficulty, reason, data);
    }

    // ---- taming ----
    public boolean isTamed() { return tamed; }
    public void setTamed(boolean tamed) { this.tamed = tamed; }
    public void tameWithName(Player player) { owner = player.getUUID(); setTamed(true); }
    public LivingEntity getOwner() { return owner == null ? null : level().getPlayerByUUID(owner); }
    public int getTemper() { return temper; }
    public boolean isStanding() { return standCounter > 0; }

    // ---- equipment and inventory ----
    public boolean isSaddled() { return !getItemBySlot(EquipmentSlot.SADDLE).isEmpty(); }
    public int getInventoryColumns() { return 0; }

    @Override
    public boolean canUseSlot(EquipmentSlot slot) {
        if (slot == EquipmentSlot.SADDLE || slot == EquipmentSlot.BODY) return isAlive() && !isBaby() && isTamed();
        return super.canUseSlot(slot);
    }

    /** Rebuilds the inventory at its current size, keeping the items that fit. */
    protected void createInventory() {
        SimpleContainer old = inventory;
        inventory = new SimpleContainer(AbstractMountInventoryMenu.getInventorySize(getInventoryColumns()));
        if (old != null) {
            for (int i = 0; i < Math.min(old.getContainerSize(), inventory.getContainerSize()); i++) inventory.setItem(i, old.getItem(i));
        }
    }

    public void openCustomInventoryScreen(Player player) {
        if (!level().isClientSide() && (!isVehicle() || hasPassenger(player)) && isTamed()) player.openHorseInventory(this, inventory);
    }

    @Override
    protected void dropEquipment(ServerLevel level) {
        spawnAtLocation(level, getItemBySlot(EquipmentSlot.SADDLE));
        spawnAtLocation(level, getItemBySlot(EquipmentSlot.BODY));
        setItemSlot(EquipmentSlot.SADDLE, ItemStack.EMPTY);
        setItemSlot(EquipmentSlot.BODY, ItemStack.EMPTY);
        for (int i = 0; i < inventory.getContainerSize(); i++) spawnAtLocation(level, inventory.getItem(i));
    }

    // ---- interaction ----
    @Override public boolean isFood(ItemStack stack) { return stack.is(ItemTags.HORSE_FOOD); }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (isVehicle() || isBaby()) return super.mobInteract(player, hand);
        if (isTamed() && player.isSecondaryUseActive()) {
            openCustomInventoryScreen(player);
            return InteractionResult.SUCCESS;
        }
        ItemStack stack = player.getItemInHand(hand);
        if (!stack.isEmpty()) {
            if (isFood(stack)) return fedFood(player, stack);
            for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.BODY, EquipmentSlot.SADDLE}) {
                if (isEquippableInSlot(stack, slot) && getItemBySlot(slot).isEmpty()) {
                    setItemSlot(slot, stack.split(1));
                    playSound(slot == EquipmentSlot.BODY ? SoundEvents.HORSE_ARMOR : SoundEvents.HORSE_SADDLE, 1.0F, 1.0F);
                    return InteractionResult.SUCCESS;
                }
            }
            if (!isTamed()) { makeMad(); return InteractionResult.SUCCESS; }
        }
        // Riding here never tames the horse or throws the rider off, whereas in Minecraft an
        // untamed horse being ridden either becomes tamed, with a chance that grows with its
        // temper, or bucks the rider off.
        if (!level().isClientSide()) player.startRiding(this);
        return InteractionResult.SUCCESS;
    }

    /** Eats the item if it does the horse any good; the item is used up then. */
    public InteractionResult fedFood(Player player, ItemStack stack) {
        boolean ate = handleEating(player, stack);
        if (ate) stack.consume(1, player);
        return ate ? InteractionResult.SUCCESS : InteractionResult.PASS;
    }

    protected boolean handleEating(Player player, ItemStack stack) {
        float heal = 0;
        int grow = 0, temperGain = 0;
        boolean love = false;
        if (stack.is(Items.WHEAT)) { heal = 2; grow = 20; temperGain = 3; }
        else if (stack.is(Items.SUGAR)) { heal = 1; grow = 30; temperGain = 3; }
        else if (stack.is(Items.HAY_BLOCK)) { heal = 20; grow = 180; }
        else if (stack.is(Items.APPLE)) { heal = 3; grow = 60; temperGain = 3; }
        else if (stack.is(Items.GOLDEN_CARROT)) { heal = 4; grow = 60; temperGain = 5; love = true; }
        else if (stack.is(Items.GOLDEN_APPLE)) { heal = 10; grow = 240; temperGain = 10; love = true; }
        boolean ate = false;
        if (heal > 0 && getHealth() < getMaxHealth()) { heal(heal); ate = true; }
        if (isBaby() && grow > 0) { ageUp(grow); ate = true; }
        if (temperGain > 0 && !isTamed() && temper < 100) { temper = Math.min(100, temper + temperGain); ate = true; }
        if (love && isTamed() && getAge() == 0 && !isInLove()) { setInLove(player); ate = true; }
        if (ate) playSound(getEatingSound(), 1.0F, 1.0F);
        return ate;
    }

    /** Rears up and sounds angry. */
    public void makeMad() {
        if (isStanding()) return;
        standCounter = 20;
        playSound(getAngrySound(), 1.0F, 1.0F);
    }

    // ---- riding ----
    @Override
    public LivingEntity getControllingPassenger() {
        return isSaddled() && getFirstPassenger() instanceof Player p ? p : null;
    }

    /** The rider asked for a jump with a charge of 0 to 100. */
    public void onPlayerJump(int charge) {
        if (isSaddled()) playerJumpPendingScale = charge >= 90 ? 1.0F : 0.4F + 0.4F * charge / 90.0F;
    }

    /**
     * Only the jump sound plays here, whereas Minecraft's horse also rears up when a ridden jump
     * starts.
     */
    public void handleStartJump(int charge) { playSound(SoundEvents.HORSE_JUMP, 0.4F, 1.0F); }

    @Override
    protected Vec3 getRiddenInput(Player rider, Vec3 relative) {
        float forward = rider.zza;
        return new Vec3(rider.xxa * 0.5F, 0, forward <= 0 ? forward * 0.25F : forward);
    }

    @Override
    protected void tickRidden(Player rider, Vec3 movement) {
        setRot(rider.getYRot(), rider.getXRot() * 0.5F);
        yBodyRot = yHeadRot = getYRot();
        if (onGround()) {
            if (playerJumpPendingScale > 0) executeRidersJump(playerJumpPendingScale, movement);
            playerJumpPendingScale = 0;
        }
    }

    /** Leaves the ground with an upward speed of the jump strength times the pressed scale. */
    protected void executeRidersJump(float jumpScale, Vec3 movement) {
        // Only the upward speed is set here, whereas Minecraft's horse also gets a forward push
        // when the rider is moving forward.
        Vec3 m = getDeltaMovement();
        setDeltaMovement(m.x(), getAttributeValue(Attributes.JUMP_STRENGTH) * jumpScale, m.z());
    }

    @Override
    public void tick() {
        super.tick();
        if (standCounter > 0) standCounter--;
    }

    // ---- sounds ----
    protected SoundEvent getEatingSound() { return SoundEvents.HORSE_EAT; }
    protected SoundEvent getAngrySound() { return SoundEvents.HORSE_ANGRY; }

    // ---- saving ----
    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean("Tame", tamed);
        output.putInt("Temper", temper);
        if (owner != null) output.putString("Owner", owner.toString());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        tamed = input.getBooleanOr("Tame", false);
        temper = input.getIntOr("Temper", 0);
        String o = input.getStringOr("Owner", null);
        owner = o == null ? null : UUID.fromString(o);
    }
}
