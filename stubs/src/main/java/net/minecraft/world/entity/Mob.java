/* Stand-in of the host's (Minecraft's) class: a living entity with goals, a target and spawn rules. */
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    private final LookControl lookControl = new LookControl(this);
    private final PathNavigation navigation = new PathNavigation(this);
    private LivingEntity target;
    private int ambientSoundTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.isClientSide()) registerGoals();
    }

    protected void registerGoals() {}

    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }

    @Override
    public boolean canAttack(LivingEntity target) { return super.canAttack(target); }

    public LookControl getLookControl() { return lookControl; }
    public PathNavigation getNavigation() { return navigation; }
    public int getMaxHeadXRot() { return 40; }

    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
                                        EntitySpawnReason reason, SpawnGroupData data) {
        // The data is returned untouched here. Minecraft also adds a random follow-range bonus and
        // may make the mob left-handed.
        return data;
    }

    public boolean checkSpawnRules(LevelAccessor level, EntitySpawnReason reason) { return true; }

    /** A player used this mob. */
    public InteractionResult interact(Player player, InteractionHand hand) { return mobInteract(player, hand); }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    /** Whether the item is worn in the slot by this mob: the item allows this type and the slot is usable. */
    public boolean isEquippableInSlot(ItemStack stack, EquipmentSlot slot) {
        var eq = stack.isEmpty() ? null : stack.getItem().equippable();
        return eq != null && eq.slot() == slot && eq.canBeEquippedBy(getType().builtInRegistryHolder()) && canUseSlot(slot);
    }

    /** A melee hit for the attack damage attribute. */
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // This stub deals plain attribute damage, with no knockback, weapon enchantments or fire,
        // unlike Minecraft.
        boolean hit = target.hurtServer(level, damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
        if (hit) setLastHurtMob(target);
        return hit;
    }

    protected SoundEvent getAmbientSound() { return null; }

    @Override
    public void baseTick() {
        super.baseTick();
        if (isAlive() && random.nextInt(1000) < ambientSoundTime++) {
            ambientSoundTime = -80;
            playSound(getAmbientSound(), 1.0F, 1.0F);
        }
    }

    @Override
    public void aiStep() {
        if (!level().isClientSide() && !isPassenger()) {
            targetSelector.tick();
            if (getControllingPassenger() == null) {
                goalSelector.tick();
                navigation.tick();
            }
        }
        super.aiStep();
    }
}
