/* Stand-in of the host's (Minecraft's) class: a mob that falls in love and breeds. */
package net.minecraft.world.entity.animal;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;

public abstract class Animal extends AgeableMob {
    private int inLove;

    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }

    /** Animals spawn naturally on grass. */
    public static boolean checkAnimalSpawnRules(EntityType<? extends Animal> type, LevelAccessor level,
                                                EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        // Checks only for a grass block below, while the host also requires enough light.
        return level.getBlockState(pos.below()).is(Blocks.GRASS_BLOCK);
    }

    public abstract boolean isFood(ItemStack stack);

    public boolean isInLove() { return inLove > 0; }
    public int getInLoveTime() { return inLove; }
    public void resetLove() { inLove = 0; }

    public void setInLove(Player player) {
        inLove = 600;
        level().broadcastEntityEvent(this, (byte) 18);
    }

    public boolean canMate(Animal other) {
        return other != this && other.getClass() == getClass() && isInLove() && other.isInLove();
    }

    /** Makes the partner's and this one's baby, resets both parents' love and adds the baby to the level. */
    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        AgeableMob child = getBreedOffspring(level, partner);
        if (child == null) return;
        child.setBaby(true);
        child.setPos(getX(), getY(), getZ());
        setAge(6000);
        partner.setAge(6000);
        resetLove();
        partner.resetLove();
        // No experience orbs are dropped here, while the host drops some on breeding.
        level.addFreshEntity(child);
        level.broadcastEntityEvent(this, (byte) 18);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (getAge() != 0) inLove = 0;
        if (inLove > 0) inLove--;
    }
}
