/*
 * Drives the keybind menu: a click on a row arms capture, a click elsewhere cancels it, a key
 * bound to another action is refused with a warning while capture stays armed, and a free key is
 * saved.
 */
package net.mcreator.essentialshub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RebindTest extends GameTest {
    @Test
    void aFreeKeyBindsAndAUsedOneIsRefused() throws Exception {
        tap("K");
        // Clicking [ KEYBINDS ] at (249, 8) opens three rows, 14 apart from y 24.
        String menu = click(255, 10);
        assertTrue(menu.contains("text 249 24 #FFFFFFFF Edit mode: K\n"));
        assertTrue(menu.contains("text 249 38 #FFFFFFFF Hide HUD: H\n"));
        assertTrue(menu.contains("text 249 52 #FFFFFFFF Reset all: R\n"));

        // A click elsewhere cancels
        assertTrue(click(255, 40).contains("#FFFFFF55 Hide HUD: > press a key <\n"));
        assertTrue(click(200, 120).contains("Hide HUD: H\n"));

        click(255, 40);
        // K is the edit key, so it conflicts, and capture waits for another key.
        assertTrue(tap("K").contains("#FFFF5555 Hide HUD: > already used! <\n"));
        assertTrue(tap("J").contains("Hide HUD: J\n"));
        assertEquals("13", saved().getProperty("key.hide"));

        tap("K");
        // The hide key is now J: J hides the HUD, and the old H does nothing while it stays
        // hidden.
        assertEquals("", tap("J"));
        assertEquals("", tap("H"));

        // A new key held on into the next frame is no fresh press: the edit screen stays open
        tap("J");
        tap("K");
        click(255, 10);
        click(255, 26);
        // L stays held into the next frame, but the rebind marks it as already down, so that frame
        // sees no fresh press.
        run("press L", "frame");
        assertTrue(run("frame").contains("L or ESC to exit"));
    }
}
