/* Stand-in of the host's (Minecraft's) class: a named key binding. */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private InputConstants.Key key;

    public KeyMapping(String name, InputConstants.Key key) { this.name = name; this.key = key; }

    public String getName() { return name; }
    public InputConstants.Key getKey() { return key; }
    public void setKey(InputConstants.Key key) { this.key = key; }
}
