/*
 * Checks that a malformed number in the settings file stops loading at that key: keys before it,
 * including the edit hotkey, apply, and later keys keep their defaults.
 */
package net.mcreator.essentialshub;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MalformedSettingsTest extends GameTest {
    @Test
    void aMalformedNumberStopsTheLoadThere() throws Exception {
        prepareConfig("keyScheme=sdl", "key.edit=13", "line0.x=50", "line1.x=60", "line2.x=abc", "line3.x=70");
        String frame = run("frame");
        assertTrue(printed.toString().contains("[HUD] Could not load config (using defaults): java.lang.NumberFormatException"));
        assertTrue(frame.contains("item compass 50 10\n"));
        assertTrue(frame.contains("item oak_sapling 60 28\n"));
        // line2.x failed to parse, so line2 and line3 keep x 10.
        assertTrue(frame.contains("item redstone 10 46\n"));
        assertTrue(frame.contains("item clock 10 64\n"));
        // The hotkeys read before it apply
        assertFalse(tap("K").contains("EDIT MODE"));
        // With key.edit=13 applied, J opens the edit screen and K no longer does.
        assertTrue(tap("J").contains("EDIT MODE"));
    }
}
