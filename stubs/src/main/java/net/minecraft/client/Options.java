/* Stand-in of the host's (Minecraft's) class: the client options' key bindings. */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    public final KeyMapping keySprint = new KeyMapping("key.sprint",
            new InputConstants.Key(InputConstants.Type.KEYBOARD, InputConstants.KEY_LCONTROL));
}
