/* Stand-in of the host's (Minecraft's) class: key codes and the keyboard, a device a caller presses and releases. */
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public final class InputConstants {
    /** GLFW's left control, the default sprint key. */
    public static final int KEY_LCONTROL = 341;
    private static final Set<Integer> DOWN = new HashSet<>();

    private InputConstants() {}

    public static boolean isKeyDown(int key) { synchronized (DOWN) { return DOWN.contains(key); } }

    /** Host call: the keyboard key goes down. */
    public static void press(int key) { synchronized (DOWN) { DOWN.add(key); } }

    /** Host call: the keyboard key comes up. */
    public static void release(int key) { synchronized (DOWN) { DOWN.remove(key); } }

    public enum Type { KEYBOARD, SCANCODE, MOUSE }

    /** A bound input: its device and code (a negative code is unbound). */
    public static final class Key {
        private final Type type;
        private final int value;

        public Key(Type type, int value) { this.type = type; this.value = value; }

        public Type getType() { return type; }
        public int getValue() { return value; }
        @Override public String toString() { return type + ":" + value; }
    }
}
