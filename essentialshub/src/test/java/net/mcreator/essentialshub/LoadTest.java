/*
 * Checks that the client entry point ran at startup and that the first frame draws exactly the
 * four default lines, with icons 18 apart and nothing written to disk.
 */
package net.mcreator.essentialshub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class LoadTest extends GameTest {
    @Test
    void loadsFromModJsonAndDrawsTheDefaultLines() {
        assertTrue(printed.toString().contains("[HUD] clientLoad rodou"));
        String frame = run("frame");
        // Each text sits 20 right of and 4 below its icon, so the icon at (10, 10) puts its text
        // at (30, 14).
        assertEquals("item compass 10 10\n"
                + "text 30 14 #FFFFFFFF XYZ: 0 / 64 / 0 | south\n"
                + "item oak_sapling 10 28\n"
                + "text 30 32 #FFFFFFFF Biome: biome.minecraft.plains\n"
                + "item redstone 10 46\n"
                + "text 30 50 #FFFFFFFF FPS: 0\n"
                + "item clock 10 64\n"
                + "text 30 68 #FFFFFFFF Time: 06:00\n", frame);
        // With no settings file the defaults stay, and nothing is written until something changes
        assertFalse(Files.exists(configFile()));
    }
}
