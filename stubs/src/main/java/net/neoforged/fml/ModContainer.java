// Stand-in of the host (NeoForge loader): one loaded mod: its id, its mod bus and the entry objects built for it.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus = BusBuilder.builder().build();
    private final List<Object> entries = new ArrayList<>();

    public ModContainer(String modId) { this.modId = modId; }

    public String getModId() { return modId; }
    public IEventBus getEventBus() { return eventBus; }
    /** The constructed @Mod objects, in construction order. */
    public List<Object> getEntries() { return entries; }
}
