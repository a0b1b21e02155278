/*
 * Writes a settings file before the first frame and checks that it applies at once: the HUD starts
 * hidden, negative coordinates rise to 0, an old enabled=false removes a line, and an added line
 * is clamped onto the screen.
 */
package net.mcreator.essentialshub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SettingsTest extends GameTest {
    @Test
    void savedSettingsApplyOnTheFirstFrame() throws Exception {
        prepareConfig("hudVisible=false", "key.edit=13", "line0.x=-5", "line0.y=120", "line1.enabled=false",
                "line3.added=false", "line4.added=true", "line4.x=200", "line4.y=300");
        // The HUD is hidden and edit mode is off, so nothing is drawn.
        assertEquals("", run("frame"));
        // Hotkeys without keyScheme=sdl are ignored: K still opens the edit screen, where hidden lines show
        String edit = tap("K");
        assertTrue(edit.contains("EDIT MODE"));
        // line0.x of -5 is raised to 0 on load.
        assertTrue(edit.contains("item compass 0 120\n"));
        assertFalse(edit.contains("Biome:"));
        assertTrue(edit.contains("item redstone 10 46\n"));
        assertFalse(edit.contains("Time:"));
        // Kept on screen when drawn: 240 - 18
        assertTrue(edit.contains("item apple 200 222\n"));
    }
}
