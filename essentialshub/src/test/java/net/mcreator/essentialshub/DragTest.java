package net.mcreator.essentialshub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class DragTest extends GameTest {
    @Test
    void draggedLineFollowsTheCursorStaysOnScreenAndIsBlockedByOtherLines() throws Exception {
        tap("K");
        // Time's text grabbed 30 right and 6 below its origin (10, 64): the offset is kept
        assertTrue(run("mousedown 40 70", "frame", "move 140 156", "frame").contains("item clock 110 150\n"));
        // Past the edge the whole line with its [X] stays on screen: 427 - 112, 240 - 18
        assertTrue(run("move 1000 1000", "frame").contains("item clock 315 222\n"));
        // Touching the edges of Biome (10..230, 28..46) and Coordinates (y 10..28) is no overlap
        assertTrue(run("move 280 34", "frame").contains("item clock 250 28\n"));
        // Onto Biome: blocked across, it slides down the free axis
        assertTrue(run("move 230 46", "frame").contains("item clock 250 40\n"));
        run("mouseup 230 46", "frame");

        // A narrower window pulls Time onto Biome; a line already overlapping moves freely
        assertTrue(run("size 300 240", "frame").contains("item clock 188 40\n"));
        assertTrue(run("mousedown 200 45", "frame", "move 195 47", "frame").contains("item clock 183 42\n"));
        run("mouseup 195 47", "frame");
        tap("Escape");

        Properties saved = saved();
        assertEquals("183", saved.getProperty("line3.x"));
        assertEquals("42", saved.getProperty("line3.y"));
    }
}
