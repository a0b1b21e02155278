/*
 * Removes Biome with its [X] and adds it back from the add menu, first at its stored spot, then in
 * the first free slot at x 10 once that spot is taken, until every line is on and the menu reads
 * Nothing to add.
 */
package net.mcreator.essentialshub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RemoveAddTest extends GameTest {
    @Test
    void removedLinesCanBeAddedBack() throws Exception {
        tap("K");
        // Biome's [X]
        assertFalse(click(215, 32).contains("Biome:"));
        assertEquals("false", saved().getProperty("line1.added"));

        // The menu lists removed lines in index order, in rows 14 apart from y 24.
        String menu = click(340, 10);
        assertTrue(menu.contains("text 333 24 #FF55FF55 [+] Biome\n"));
        assertTrue(menu.contains("text 333 38 #FF55FF55 [+] Health\n"));
        assertTrue(menu.contains("text 333 52 #FF55FF55 [+] Memory\n"));
        assertTrue(menu.contains("text 333 66 #FF55FF55 [+] Speed\n"));
        // Back at its stored spot
        assertTrue(click(400, 25).contains("item oak_sapling 10 28\n"));
        assertEquals("true", saved().getProperty("line1.added"));

        // Its spot taken by Time: the first free spot at x = 10
        click(215, 32);
        // Time is dragged up to y 28, so it takes Biome's stored spot.
        run("mousedown 40 70", "frame", "move 40 34", "frame", "mouseup 40 34", "frame");
        // Slots 10 and 46 are taken and 28 now holds Time, so the search stops at 64, which Time
        // left free.
        assertTrue(click(400, 25).contains("item oak_sapling 10 64\n"));

        click(400, 25);
        click(400, 25);
        // The first row always holds the lowest removed index, so these three clicks add Health,
        // Memory and Speed in turn.
        String all = click(400, 25);
        assertTrue(all.contains("item feather 10 118\n"));
        assertTrue(all.contains("#FF777777 Nothing to add\n"));
        assertEquals("true", saved().getProperty("line6.added"));
    }
}
