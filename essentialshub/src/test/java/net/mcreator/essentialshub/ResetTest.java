/*
 * Rebinds the hide key, hides the HUD, moves Time, removes Biome and adds Health, then checks that
 * the reset button and the reset key restore the default layout and visibility while keeping the
 * rebound key.
 */
package net.mcreator.essentialshub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class ResetTest extends GameTest {
    @Test
    void resetRestoresTheLayoutAndKeepsTheHotkeys() throws Exception {
        // Hide key rebound to J, HUD hidden, Time moved, Biome removed, Health added
        tap("K");
        click(255, 10);
        click(255, 40);
        // J becomes the hide key, so after the edit screen closes, the next J hides the HUD.
        tap("J");
        tap("K");
        tap("J");
        tap("K");
        run("mousedown 40 70", "frame", "move 140 156", "frame", "mouseup 140 156", "frame");
        click(215, 32);
        click(340, 10);
        // With Biome removed, the menu lists Biome first, so the second row at y 38 adds Health.
        click(400, 38);
        assertEquals("false", saved().getProperty("hudVisible"));
        assertEquals("true", saved().getProperty("line4.added"));

        // [ RESET ALL ] sits at guiH - 70, which is y 170 in a 240-high window.
        String reset = click(180, 172);
        assertTrue(reset.contains("item oak_sapling 10 28\n"));
        assertTrue(reset.contains("item clock 10 64\n"));
        // Health's apple icon is gone because line4 is off again.
        assertFalse(reset.contains("item apple"));
        Properties saved = saved();
        assertEquals("true", saved.getProperty("hudVisible"));
        assertEquals("64", saved.getProperty("line3.y"));
        assertEquals("true", saved.getProperty("line1.added"));
        assertEquals("false", saved.getProperty("line4.added"));
        // The reset leaves the hotkeys alone, so key.hide stays 13.
        assertEquals("13", saved.getProperty("key.hide"));

        // The reset key in the edit screen does the same
        run("mousedown 40 70", "frame", "move 140 156", "frame", "mouseup 140 156", "frame");
        // R resets only while the edit screen is open, and it is still open here.
        assertTrue(tap("R").contains("item clock 10 64\n"));
        assertEquals("64", saved().getProperty("line3.y"));
    }
}
