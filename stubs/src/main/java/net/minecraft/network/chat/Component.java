/* Stand-in of the host's (Minecraft's) class: a text that may be translated. */
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public record Component(String key, boolean translate) {
    public static Component translatable(String key) { return new Component(key, true); }
    public static Component literal(String text) { return new Component(text, false); }
    public String getString() { return translate ? Language.get(key) : key; }
}
