/*
 * Checks that the edit key opens and closes the edit screen, which shows its help label, one [X]
 * per default line and three buttons, and that closing it writes the settings file while opening
 * does not.
 */
package net.mcreator.essentialshub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class EditScreenTest extends GameTest {
    @Test
    void editKeyOpensTheEditScreenAndEditKeyOrEscapeClosesIt() {
        String edit = tap("K");
        assertTrue(edit.contains("#FFFFFFFF EDIT MODE - drag a line | [X] removes a line | R to reset | K or ESC to exit\n"));
        // A limit of -1 keeps trailing empty parts, so the piece count minus one counts every [X].
        assertEquals(4, edit.split("#FFFF5555 \\[X]\n", -1).length - 1);
        assertTrue(edit.contains("text 174 170 #FFFFAA00 [ RESET ALL ]\n"));
        assertTrue(edit.contains("text 249 8 #FFFFAA00 [ KEYBINDS ]\n"));
        assertTrue(edit.contains("text 333 8 #FFFFAA00 [ + ADD INFO ]\n"));
        assertFalse(Files.exists(configFile()));

        String closed = tap("K");
        assertFalse(closed.contains("EDIT MODE"));
        assertTrue(closed.contains("XYZ:"));
        // Leaving edit mode saves the settings even though nothing changed.
        assertTrue(Files.exists(configFile()));

        assertTrue(tap("K").contains("EDIT MODE"));
        assertFalse(tap("Escape").contains("EDIT MODE"));
    }
}
