/* Stand-in of the host's (Minecraft's) class: a fireball: a projectile that carries the item it is drawn as. */
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Fireball extends Projectile implements ItemSupplier {
    private ItemStack item = new ItemStack(Items.FIRE_CHARGE);

    protected Fireball(EntityType<? extends Fireball> type, Level level) { super(type, level); }

    protected Fireball(EntityType<? extends Fireball> type, LivingEntity owner, Vec3 movement, Level level) {
        this(type, level);
        setOwner(owner);
        setPos(owner.getX(), owner.getEyePosition().y(), owner.getZ());
        setDeltaMovement(movement);
    }

    @Override public boolean fireImmune() { return true; }
    /**
     * Public setItem keeps a one-item copy, or a fire charge if empty; this copies the whole
     * stack.
     */
    public void setItem(ItemStack stack) { item = stack.copy(); }
    @Override public ItemStack getItem() { return item; }
}
