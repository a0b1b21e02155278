/*
 * Turns all seven lines on through the settings file, then feeds in position, clock and health,
 * and checks each line's text, including the day-time wrap and the horizontal speed.
 */
package net.mcreator.essentialshub;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class InfoLinesTest extends GameTest {
    @Test
    void linesShowThePlayersState() throws Exception {
        prepareConfig("line4.added=true", "line5.added=true", "line6.added=true");
        long start = System.nanoTime();
        assertTrue(run("frame").contains("text 30 122 #FFFFFFFF Speed: 0.0 blocks/s"));

        String frame = run("player 12.7 64 -30.2 180", "time 13500", "health 15 20", "frame");
        // The int cast truncates toward zero, so 12.7 gives 12 and -30.2 gives -30.
        assertTrue(frame.contains("XYZ: 12 / 64 / -30 | north\n"));
        assertTrue(frame.contains("Biome: biome.minecraft.plains\n"));
        assertTrue(frame.contains("Time: 19:30\n"));
        assertTrue(frame.contains("Health: 15 / 20\n"));
        assertTrue(Pattern.compile("text 30 104 #FFFFFFFF Memory: \\d+ / \\d+ MB\n").matcher(frame).find());

        frame = run("biome none", "time 18000", "frame");
        assertTrue(frame.contains("Biome: Unknown\n"));
        assertTrue(frame.contains("Time: 00:00\n"));
        // floorMod turns -1000 into 23000 ticks: the hour is (23 + 6) % 24 = 5 and the minute is
        // 0.
        assertTrue(run("time -1000", "frame").contains("Time: 05:00\n"));

        // 5 blocks across (3, 4) from the first sample at 0 / 0; the climb to y 90 adds nothing
        frame = run("player 3 90 4", "wait 300", "frame");
        double seconds = (System.nanoTime() - start) / 1e9;
        Matcher speed = Pattern.compile("Speed: (\\d+\\.\\d) blocks/s").matcher(frame);
        assertTrue(speed.find());
        double shown = Double.parseDouble(speed.group(1));
        // The speed sample spans between the 0.3s wait and the whole run since the first frame, so
        // 5 blocks give a value from 5 / seconds up to 5 / 0.3, plus rounding.
        assertTrue(shown >= 5 / seconds - 0.05 && shown <= 5 / 0.3 + 0.05, "speed " + shown);
    }
}
