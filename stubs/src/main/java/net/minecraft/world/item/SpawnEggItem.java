/* Stand-in of the host's (Minecraft's) class: an egg that spawns its entity type where it is used. */
package net.minecraft.world.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.context.UseOnContext;

public class SpawnEggItem extends Item {
    private final EntityType<?> type;

    public SpawnEggItem(Properties properties) {
        super(properties);
        this.type = properties.spawnEgg;
    }

    public EntityType<?> getType() { return type; }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        if (!(context.getLevel() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        ItemStack stack = context.getItemInHand();
        // This stub always spawns on top of the clicked block, while Minecraft spawns on the side
        // of the clicked face.
        if (type.spawn(level, context.getClickedPos().above(), EntitySpawnReason.SPAWN_ITEM_USE) != null) {
            stack.consume(1, context.getPlayer());
        }
        return InteractionResult.SUCCESS;
    }
}
