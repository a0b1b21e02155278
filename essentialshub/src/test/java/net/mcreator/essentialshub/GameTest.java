package net.mcreator.essentialshub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the game stand-in with this mod in a new game dir, as the README's start does. The HUD's
 * state is static, so each test class runs in a JVM of its own (surefire reuseForks=false).
 */
abstract class GameTest {
    @TempDir
    static Path gameDir;
    static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @BeforeAll
    static void startGame() throws Exception {
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        Main.start(gameDir);
    }

    /** Types each command and returns what they print. */
    static String run(String... commands) {
        StringBuilder out = new StringBuilder();
        for (String command : commands) out.append(Main.command(command));
        return out.toString();
    }

    /** A key held over one frame; returns the frame drawn after its release. */
    static String tap(String key) {
        run("press " + key, "frame", "release " + key);
        return run("frame");
    }

    /** A left click held over one frame; returns the frame drawn after its release. */
    static String click(int x, int y) {
        run("mousedown " + x + " " + y, "frame", "mouseup " + x + " " + y);
        return run("frame");
    }

    static Path configFile() {
        return gameDir.resolve("config/essentialshub_hud.properties");
    }

    static Properties saved() throws IOException {
        Properties p = new Properties();
        try (Reader in = Files.newBufferedReader(configFile())) {
            p.load(in);
        }
        return p;
    }

    static void prepareConfig(String... lines) throws IOException {
        Files.createDirectories(configFile().getParent());
        Files.write(configFile(), java.util.List.of(lines));
    }
}
