/* Stand-in of the host's (Minecraft's) class: the loaded en_us translations. */
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> EN_US = new HashMap<>();

    private Language() {}

    public static void add(Map<String, String> entries) { EN_US.putAll(entries); }

    public static String get(String key) { return EN_US.getOrDefault(key, key); }
}
