// Stand-in for Minecraft (not the game): the keyboard, as SDL scancodes that the start holds down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;

public class InputConstants {
    private static final Set<Integer> HELD = new HashSet<>();

    public static boolean isKeyDown(int key) {
        return HELD.contains(key);
    }

    /** Called by the game when a key goes down or up. */
    public static void setKeyDown(int key, boolean down) {
        if (down) HELD.add(key);
        else HELD.remove(key);
    }

    /** A to Z for 4 to 29, 1 to 9 and 0 for 30 to 39, a few named keys, else the code itself. */
    public static String keyName(int code) {
        if (code >= 4 && code <= 29) return String.valueOf((char) ('A' + code - 4));
        if (code >= 30 && code <= 39) return String.valueOf((code - 29) % 10);
        switch (code) {
            case 40: return "Enter";
            case 41: return "Escape";
            case 43: return "Tab";
            case 44: return "Space";
            default: return String.valueOf(code);
        }
    }

    public enum Type {
        KEYBOARD;

        public Key getOrCreate(int code) {
            return new Key(code);
        }
    }

    public static final class Key {
        private final int code;

        Key(int code) {
            this.code = code;
        }

        public Component getDisplayName() {
            return Component.literal(keyName(code));
        }
    }
}
