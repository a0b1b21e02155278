// Stand-in for Minecraft and the Fabric loader (not the game): loads the mods named by each
// fabric.mod.json on the classpath, starts the integrated server, puts the player in a level, then
// reads one command a line from standard input and prints what each frame draws.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class Main {
    private static final int ESCAPE = 41, KEY_CODES = 512;
    private static final DeltaTracker DELTA = new DeltaTracker() { };
    private static double mouseX, mouseY;
    private static int heldButton = -1;

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("");
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--gameDir")) gameDir = Path.of(args[i + 1]);
        start(gameDir);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equalsIgnoreCase("quit"); ) {
            System.out.print(command(line));
            System.out.flush();
        }
    }

    /** Calls every "main" entrypoint, then every "client" one, then starts the server and the level. */
    public static void start(Path gameDir) throws Exception {
        FabricLoader.getInstance().setGameDir(gameDir);
        ClassLoader loader = Main.class.getClassLoader();
        List<String> mains = new ArrayList<>(), clients = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                if (entrypoints == null) continue;
                // Each entry is read as a plain class name, whereas the Fabric loader also accepts
                // objects naming an adapter and a value, which getAsString cannot read here.
                addNames(entrypoints.getAsJsonArray("main"), mains);
                addNames(entrypoints.getAsJsonArray("client"), clients);
            }
        }
        // Each class is built through its no-argument constructor, whereas the Fabric loader also
        // accepts Class::member references, which fail here with ClassNotFoundException.
        for (String name : mains) ((ModInitializer) create(loader, name)).onInitialize();
        for (String name : clients) ((ClientModInitializer) create(loader, name)).onInitializeClient();
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(new MinecraftServer());
        Level level = new Level();
        level.biome = biome("minecraft:plains");
        Player player = new Player(level);
        player.y = 64;
        Minecraft.getInstance().player = player;
    }

    private static void addNames(JsonArray names, List<String> into) {
        if (names != null) for (JsonElement name : names) into.add(name.getAsString());
    }

    private static Object create(ClassLoader loader, String className) throws ReflectiveOperationException {
        return Class.forName(className, true, loader).getDeclaredConstructor().newInstance();
    }

    /** Runs one typed command and returns what it prints. */
    public static String command(String line) {
        String[] w = line.trim().split("\\s+");
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        try {
            switch (w[0].toLowerCase(Locale.ROOT)) {
                case "":
                    return "";
                case "press":
                case "release":
                    key(keyCode(w[1]), w[0].equalsIgnoreCase("press"));
                    return "";
                case "mousedown":
                case "mouseup":
                case "move":
                    mouse(w[0].toLowerCase(Locale.ROOT), Double.parseDouble(w[1]), Double.parseDouble(w[2]),
                            w.length > 3 ? Integer.parseInt(w[3]) : 0);
                    return "";
                case "player":
                    double x = Double.parseDouble(w[1]), y = Double.parseDouble(w[2]), z = Double.parseDouble(w[3]);
                    float yaw = w.length > 4 ? Float.parseFloat(w[4]) : player.yRot;
                    player.x = x;
                    player.y = y;
                    player.z = z;
                    player.yRot = yaw;
                    return "";
                case "health":
                    float health = Float.parseFloat(w[1]), max = Float.parseFloat(w[2]);
                    player.health = health;
                    player.maxHealth = max;
                    return "";
                case "biome":
                    player.level().biome = biome(w[1]);
                    return "";
                case "time":
                    player.level().clockTime = Long.parseLong(w[1]);
                    return "";
                case "size":
                    int width = Integer.parseInt(w[1]), height = Integer.parseInt(w[2]);
                    mc.getWindow().guiWidth = width;
                    mc.getWindow().guiHeight = height;
                    return "";
                case "wait":
                    Thread.sleep(Long.parseLong(w[1]));
                    return "";
                case "frame":
                    return frame();
                default:
                    throw new IllegalArgumentException("unknown command");
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            return "error: cannot read '" + line.trim() + "' (" + e.getMessage() + ")\n";
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "";
        }
    }

    /** A key name (any case) or an SDL scancode. */
    private static int keyCode(String name) {
        if (name.matches("\\d+")) return Integer.parseInt(name);
        for (int code = 0; code < KEY_CODES; code++) {
            if (InputConstants.keyName(code).equalsIgnoreCase(name)) return code;
        }
        throw new IllegalArgumentException("unknown key " + name);
    }

    private static void key(int code, boolean down) {
        // Key events never reach the open screen here, whereas the game passes them to its
        // keyPressed, and there Escape closes a screen only when that screen allows it.
        InputConstants.setKeyDown(code, down);
        // As in the game, Escape closes the open screen
        if (down && code == ESCAPE) Minecraft.getInstance().gui.setScreen(null);
    }

    private static void mouse(String action, double x, double y, int button) {
        Screen screen = Minecraft.getInstance().gui.screen();
        if (action.equals("mousedown")) {
            heldButton = button;
            if (screen != null) screen.mouseClicked(new MouseButtonEvent(x, y, button), false);
        } else if (action.equals("mouseup")) {
            heldButton = -1;
            if (screen != null) screen.mouseReleased(new MouseButtonEvent(x, y, button));
        } else if (screen != null && heldButton >= 0) {
            // While a button is held only mouseDragged is sent, whereas the game sends mouseMoved
            // on every move and mouseDragged as well.
            screen.mouseDragged(new MouseButtonEvent(x, y, heldButton), x - mouseX, y - mouseY);
        } else if (screen != null) {
            screen.mouseMoved(x, y);
        }
        mouseX = x;
        mouseY = y;
    }

    private static Holder<Biome> biome(String id) {
        if (id.equalsIgnoreCase("none")) return new Holder<>(null);
        String[] parts = id.split(":");
        if (parts.length != 2) throw new IllegalArgumentException("expected NAMESPACE:PATH or none");
        return new Holder<>(new ResourceKey<>(Identifier.fromNamespaceAndPath(parts[0], parts[1])));
    }

    /** Draws every HUD element, then the open screen's background, and returns each draw call. */
    private static String frame() {
        Minecraft mc = Minecraft.getInstance();
        Window window = mc.getWindow();
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(window.guiWidth, window.guiHeight);
        HudElementRegistry.renderAll(graphics, DELTA);
        Screen screen = mc.gui.screen();
        // The partial tick is always 0 here and DELTA carries no timing, unlike the game's
        // per-frame values.
        if (screen != null) screen.extractBackground(graphics, (int) mouseX, (int) mouseY, 0f);
        // Frames advance only on frame commands, so getFps counts those commands per elapsed
        // second rather than the frames of a continuous render loop.
        mc.frameRendered();
        StringBuilder out = new StringBuilder();
        for (String call : graphics.calls()) out.append(call).append('\n');
        return out.toString();
    }
}
