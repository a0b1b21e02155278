// Stand-in for Minecraft (not the game): the horizontal directions, in yaw order from 0 degrees.
package net.minecraft.core;

import java.util.Locale;

public enum Direction {
    SOUTH,
    WEST,
    NORTH,
    EAST;

    /** Yaw 0 faces south, 90 west, 180 north, 270 east; each covers 45 degrees either side. */
    public static Direction fromYRot(double yRot) {
        return values()[(int) Math.floor(yRot / 90.0 + 0.5) & 3];
    }

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
