/*
 * Checks that the hide key toggles the HUD and saves hudVisible each time, but only while no
 * screen is open.
 */
package net.mcreator.essentialshub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class HideTest extends GameTest {
    @Test
    void hideKeyTogglesTheHudWhenNoScreenIsOpen() throws Exception {
        assertTrue(run("frame").contains("XYZ:"));
        // A hidden HUD draws nothing, so the whole frame is empty.
        assertEquals("", tap("H"));
        assertEquals("false", saved().getProperty("hudVisible"));
        assertTrue(tap("H").contains("XYZ:"));
        assertEquals("true", saved().getProperty("hudVisible"));

        // Under the edit screen H does nothing
        tap("K");
        tap("H");
        tap("K");
        assertEquals("true", saved().getProperty("hudVisible"));
        assertTrue(run("frame").contains("XYZ:"));
    }
}
