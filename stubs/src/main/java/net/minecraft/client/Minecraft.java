/* Stand-in of the host's (Minecraft's) class: the client over the integrated world: player, GUI, screens, renderers, ticks. */
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;

    private final MinecraftServer server;
    /** The logged-in player: the server's own entity, as the world is shared. */
    public ServerPlayer player;
    public final Gui gui = new Gui(this);
    public final Options options = new Options();
    public Screen screen;
    public MenuScreens menuScreens = new MenuScreens();
    private EntityRenderDispatcher entityRenderDispatcher;
    private ClientPacketListener connection;

    /** Host call: the client of this integrated server; it becomes getInstance(). */
    public Minecraft(MinecraftServer server) {
        this.server = server;
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }

    public MinecraftServer getSingleplayerServer() { return server; }

    /** Host call: keeps what the client registration events gathered. */
    public void init(RegisterGuiLayersEvent guiLayers, RegisterMenuScreensEvent screens,
                     EntityRenderersEvent.RegisterRenderers renderers, EntityRenderersEvent.RegisterLayerDefinitions layers) {
        gui.setLayers(guiLayers.getLayers());
        menuScreens = screens.getMenuScreens();
        entityRenderDispatcher = new EntityRenderDispatcher(renderers.getRenderers(), layers.getLayerDefinitions());
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

    /** Null until connected. */
    public ClientPacketListener getConnection() { return connection; }

    /** Host call: connects as this server player; its packets reach the client, then LoggingIn is posted. */
    public void connect(ServerPlayer player) {
        this.player = player;
        this.connection = new ClientPacketListener(this, player);
        player.connection.client = connection::handle;
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(player));
    }

    /** Host call: drops the connection, the player and the screen. */
    public void disconnect() {
        if (player != null) player.connection.client = null;
        player = null;
        connection = null;
        screen = null;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(427, 240);
    }

    /** Host call: one client tick. */
    public void tick() { NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()); }

    /** Host call: draws every GUI layer, in order. */
    public void drawGui(GuiGraphicsExtractor graphics) { gui.render(graphics, DeltaTracker.ONE); }

    /** Host call: draws the open screen, if any, sized to the graphics. */
    public void drawScreen(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        if (screen == null) return;
        if (screen.width != graphics.guiWidth() || screen.height != graphics.guiHeight()) {
            screen.init(graphics.guiWidth(), graphics.guiHeight());
        }
        screen.extractRenderState(graphics, mouseX, mouseY, 1.0F);
    }
}
