/* Stand-in of the host's (Minecraft's) class: a player on the server: client input, connection and menus. */
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.HorseInventoryMenu;

/**
 * Container ids count up without wrapping, where Minecraft cycles them from 1 to 100; openMenu
 * does not close an open menu first, and openHorseInventory only sets the menu and sends no screen
 * packet.
 */
public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    private Input lastClientInput = Input.EMPTY;
    private int containerCounter;

    public ServerPlayer(ServerLevel level) { super(level); }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public Input getLastClientInput() { return lastClientInput; }

    /** The keys the client holds this tick; they drive walking, jumping and sneaking. */
    public void setLastClientInput(Input input) {
        lastClientInput = input;
        zza = (input.forward() ? 1 : 0) - (input.backward() ? 1 : 0);
        xxa = (input.left() ? 1 : 0) - (input.right() ? 1 : 0);
        setJumping(input.jump());
        setShiftKeyDown(input.shift());
    }

    /** The client's jump-bar release while riding: the mount jumps with this charge (0 to 100). */
    public void rideJump(int charge) {
        if (getVehicle() instanceof AbstractHorse horse) {
            horse.onPlayerJump(charge);
            horse.handleStartJump(charge);
        }
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        int id = ++containerCounter;
        AbstractContainerMenu menu = provider.createMenu(id, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        extraData.accept(buf);
        connection.send(new ClientboundOpenScreenPacket(id, menu.getType(), provider.getDisplayName(), buf));
        return OptionalInt.of(id);
    }

    @Override
    public void openHorseInventory(AbstractHorse horse, Container container) {
        containerMenu = new HorseInventoryMenu(++containerCounter, getInventory(), container, horse, horse.getInventoryColumns());
    }
}
