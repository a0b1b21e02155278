/*
 * Draws a movable, per-line info HUD (position and facing, biome, FPS, in-game clock, health, heap
 * memory, horizontal speed) and an edit mode where lines are dragged, added, removed and the three
 * hotkeys rebound. render is the single entry point, called once per frame. It loads the
 * properties file lazily, handles edge-detected hotkeys, gathers the values and measures text. It
 * then clamps positions, applies mouse input and draws. Mouse input reaches render through static
 * fields that HudEditScreen writes from its event callbacks. Layout, visibility and hotkeys are
 * written back to a properties file in the Fabric config directory whenever they change.
 */
package net.mcreator.essentialshub.client.screens;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * All state is static and indexed by the LINE_* constants, so lineAdded, lineX, lineY, ICONS and
 * NAMES must each keep LINE_COUNT entries in the same order; every loop runs to LINE_COUNT and
 * indexes them directly.
 */
@Environment(EnvType.CLIENT)
public class PlayerInfoHUDOverlay {
    // Line indices
    private static final int LINE_COORDS = 0, LINE_BIOME = 1, LINE_FPS = 2, LINE_TIME = 3,
            LINE_HEALTH = 4, LINE_MEMORY = 5, LINE_SPEED = 6, LINE_COUNT = 7;
    /**
     * Indices below this count start added, both in resetAll and when a saved file has no added
     * entry for a line, matching the first four true values in lineAdded.
     */
    private static final int DEFAULT_COUNT = 4; // Coordinates, Biome, FPS, Time start enabled

    // Hotkey indices
    private static final int KEY_EDIT = 0, KEY_HIDE = 1, KEY_RESET = 2, KEY_COUNT = 3;

    /**
     * Serves as the default vertical spacing (10 + i * 18) and as the box height in overlap tests,
     * clamping, hit tests and panels.
     */
    private static final int LINE_HEIGHT = 18;
    /**
     * Text starts this far right of the line origin to leave room for the item icon drawn there;
     * it is counted into lineW, so the icon is part of each line's drag area.
     */
    private static final int TEXT_OFFSET_X = 20;
    private static final int TEXT_OFFSET_Y = 4;
    /**
     * Shared by the dropdown drawing and their hit tests, so clickable rows line up with drawn
     * rows.
     */
    private static final int MENU_ROW_HEIGHT = 14;
    /**
     * Upper bound of the key-code scan while rebinding; codes at or above it can never be chosen.
     */
    private static final int MAX_KEY_CODE = 512;

    /**
     * Colours are ARGB, with the alpha byte first, so these panels are translucent over the game
     * view.
     */
    private static final int PANEL_BG = 0x88000000;
    private static final int PANEL_BG_DRAG = 0xAA555500;
    private static final int PANEL_BORDER = 0x55FFFFFF;

    /**
     * Order must match the LINE_* indices, because icon i is drawn for line i.
     */
    private static final ItemStack[] ICONS = new ItemStack[]{
        new ItemStack(Items.COMPASS),       // Coordinates
        new ItemStack(Items.OAK_SAPLING),   // Biome
        new ItemStack(Items.REDSTONE),      // FPS
        new ItemStack(Items.CLOCK),         // Time
        new ItemStack(Items.APPLE),         // Health
        new ItemStack(Items.COMPARATOR),    // Memory
        new ItemStack(Items.FEATHER)        // Speed
    };
    /**
     * Used only to label rows of the add menu.
     */
    private static final String[] NAMES = {"Coordinates", "Biome", "FPS", "Time", "Health", "Memory", "Speed"};
    private static final String[] KEY_LABELS = {"Edit mode", "Hide HUD", "Reset all"};

    // Runtime state
    public static boolean[] lineAdded = {true, true, true, true, false, false, false};
    /**
     * Default positions follow the same rule as resetAll: x = 10 and y = 10 + i * LINE_HEIGHT.
     */
    public static int[] lineX = {10, 10, 10, 10, 10, 10, 10};
    public static int[] lineY = {10, 28, 46, 64, 82, 100, 118};
    /**
     * Codes are checked through isDown and saved with keyScheme "sdl"; loadConfig restores them
     * only when that marker is present.
     */
    public static int[] keys = {14, 11, 21};
    public static boolean hudVisible = true, editMode = false;

    private static boolean addMenuOpen = false, keyMenuOpen = false;
    /**
     * While this is 0 or more, render scans for the next key press and skips the normal hotkey
     * actions.
     */
    private static int rebinding = -1; // hotkey index being rebound, or -1 = not rebinding
    /**
     * Set when the pressed key already belongs to another action; the row then shows the conflict
     * text in red and rebinding stays active.
     */
    private static boolean keyConflict = false;
    /**
     * Previous frame's state of each hotkey, so an action fires only on the frame its key goes
     * down.
     */
    private static boolean[] keyWasDown = new boolean[KEY_COUNT];
    private static boolean mouseWasDown = false;
    /**
     * Written by HudEditScreen callbacks and read by render; clickPending is cleared by render
     * once read, so each press acts once.
     */
    private static double screenMouseX = 0.0, screenMouseY = 0.0;
    private static boolean screenMouseDown = false, clickPending = false;
    /**
     * Grab offsets keep the point under the cursor fixed relative to the line origin: a press at
     * (50, 30) on a line at (10, 28) stores (40, 2).
     */
    private static int draggingLine = -1, grabOffsetX = 0, grabOffsetY = 0;
    /**
     * configLoaded makes loadConfig run on the first render only; wasEditMode lets render notice
     * the frame edit mode ends.
     */
    private static boolean configLoaded = false, wasEditMode = false;

    // Speed calculation
    private static long lastSpeedTime = 0;
    /**
     * Last sampled horizontal position and time, plus the speed shown between samples.
     */
    private static double lastSpeedX = 0, lastSpeedZ = 0, currentSpeed = 0;

    public static void registerKeys() { }

    /**
     * Fills the background, then draws a one-pixel border; the side strips run from y1 + 1 to y2 -
     * 1 so the translucent border colour is not painted twice on the corners.
     */
    private static void panel(GuiGraphicsExtractor g, int x1, int y1, int x2, int y2, int bg) {
        g.fill(x1, y1, x2, y2, bg);
        g.fill(x1, y1, x2, y1 + 1, PANEL_BORDER);
        g.fill(x1, y2 - 1, x2, y2, PANEL_BORDER);
        g.fill(x1, y1 + 1, x1 + 1, y2 - 1, PANEL_BORDER);
        g.fill(x2 - 1, y1 + 1, x2, y2 - 1, PANEL_BORDER);
    }

    /**
     * Turns a key code into its upper-cased display name, falling back to "KEY " plus the number
     * if the lookup throws.
     */
    private static String keyName(int key) {
        try {
            return InputConstants.Type.KEYBOARD.getOrCreate(key).getDisplayName().getString().toUpperCase();
        } catch (Exception e) {
            return "KEY " + key;
        }
    }

    /**
     * Any exception from the key query is reported as not pressed, so a bad saved code cannot
     * break the frame.
     */
    private static boolean isDown(Window window, int key) {
        try {
            return InputConstants.isKeyDown(key);
        } catch (Exception e) {
            return false;
        }
    }

    private static Path configPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("essentialshub_hud.properties");
    }

    /**
     * Writes visibility, the key-scheme marker, the three hotkeys and x, y and added for every
     * line. Failures are only printed, so render may call it at any point in a frame.
     */
    private static void saveConfig() {
        try {
            Properties p = new Properties();
            p.setProperty("hudVisible", String.valueOf(hudVisible));
            p.setProperty("keyScheme", "sdl");
            p.setProperty("key.edit", String.valueOf(keys[KEY_EDIT]));
            p.setProperty("key.hide", String.valueOf(keys[KEY_HIDE]));
            p.setProperty("key.reset", String.valueOf(keys[KEY_RESET]));
            for (int i = 0; i < LINE_COUNT; i++) {
                p.setProperty("line" + i + ".x", String.valueOf(lineX[i]));
                p.setProperty("line" + i + ".y", String.valueOf(lineY[i]));
                p.setProperty("line" + i + ".added", String.valueOf(lineAdded[i]));
            }
            Path path = configPath();
            // Creates the config directory first, since newOutputStream fails if the parent is
            // absent.
            Files.createDirectories(path.getParent());
            try (OutputStream out = Files.newOutputStream(path)) {
                p.store(out, "Essentials Hub HUD settings");
            }
        } catch (Exception e) {
            System.out.println("[HUD] Could not save config: " + e);
        }
    }

    /**
     * A missing file keeps the defaults. A parse error stops loading at that point, so entries
     * read before it stay applied and the rest keep their current values.
     */
    private static void loadConfig() {
        try {
            Path path = configPath();
            if (!Files.exists(path)) return;
            Properties p = new Properties();
            try (InputStream in = Files.newInputStream(path)) {
                p.load(in);
            }
            // parseBoolean gives false for anything other than "true" in any case; a missing entry
            // counts as true.
            hudVisible = Boolean.parseBoolean(p.getProperty("hudVisible", "true"));
            // Only trust hotkeys saved under the SDL key scheme
            if ("sdl".equals(p.getProperty("keyScheme"))) {
                keys[KEY_EDIT] = Integer.parseInt(p.getProperty("key.edit", String.valueOf(keys[KEY_EDIT])));
                keys[KEY_HIDE] = Integer.parseInt(p.getProperty("key.hide", String.valueOf(keys[KEY_HIDE])));
                keys[KEY_RESET] = Integer.parseInt(p.getProperty("key.reset", String.valueOf(keys[KEY_RESET])));
            }
            for (int i = 0; i < LINE_COUNT; i++) {
                // Negative coordinates are raised to 0 here; the upper bounds depend on screen
                // size and are applied each frame in render.
                lineX[i] = Math.max(0, Integer.parseInt(p.getProperty("line" + i + ".x", String.valueOf(lineX[i]))));
                lineY[i] = Math.max(0, Integer.parseInt(p.getProperty("line" + i + ".y", String.valueOf(lineY[i]))));
                // A missing added entry falls back to whether the line is one of the default
                // lines.
                boolean added = Boolean.parseBoolean(p.getProperty("line" + i + ".added", String.valueOf(i < DEFAULT_COUNT)));
                // An optional enabled entry other than "true" also hides the line; saveConfig
                // never writes this key, so after the next save the result is carried by added
                // alone.
                boolean enabled = Boolean.parseBoolean(p.getProperty("line" + i + ".enabled", "true"));
                lineAdded[i] = added && enabled;
            }
        } catch (Exception e) {
            System.out.println("[HUD] Could not load config (using defaults): " + e);
        }
    }

    private static void resetAll() {
        for (int i = 0; i < LINE_COUNT; i++) {
            lineX[i] = 10;
            lineY[i] = 10 + i * LINE_HEIGHT;
            lineAdded[i] = i < DEFAULT_COUNT;
        }
        hudVisible = true;
        saveConfig();
    }

    /**
     * Rectangle test between line idx placed at (nx, ny) and each other added line, using fullW
     * widths and LINE_HEIGHT. The comparisons are strict, so lines that only touch do not overlap:
     * ny = 28 against a line at y = 46 gives 46 < 46, false.
     */
    private static boolean overlaps(int idx, int nx, int ny, int[] fullW) {
        for (int j = 0; j < LINE_COUNT; j++) {
            if (j == idx || !lineAdded[j]) continue;
            boolean hOverlap = nx < lineX[j] + fullW[j] && lineX[j] < nx + fullW[idx];
            boolean vOverlap = ny < lineY[j] + LINE_HEIGHT && lineY[j] < ny + LINE_HEIGHT;
            if (hOverlap && vOverlap) return true;
        }
        return false;
    }

    /**
     * Tries x = 10 at y = 10, 28, 46 and so on while the line still fits above guiH. If none is
     * free it falls back to (10, 10) even though that spot overlaps. With guiH = 100 the
     * candidates are 10, 28, 46, 64 and 82.
     */
    private static void placeInFreeSpot(int idx, int[] fullW, int guiH) {
        for (int y = 10; y <= guiH - LINE_HEIGHT; y += LINE_HEIGHT) {
            if (!overlaps(idx, 10, y, fullW)) {
                lineX[idx] = 10;
                lineY[idx] = y;
                return;
            }
        }
        lineX[idx] = 10;
        lineY[idx] = 10;
    }

    /**
     * Only the left mouse button (button 0) is recorded as a click or release. Position updates
     * come from every move and drag. render reads this shared state each frame.
     */
    public static class HudEditScreen extends Screen {
        public HudEditScreen() { super(Component.literal("Edit HUD")); }
        /**
         * Returning false keeps the game running behind the editor.
         */
        public boolean isPauseScreen() { return false; }
        public void extractBackground(GuiGraphicsExtractor g, int mx, int my, float pt) { /* keep game visible */ }

        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean consumed) {
            // Other buttons go to the default Screen handling and set no HUD state.
            if (event.button() == 0) {
                screenMouseX = event.x();
                screenMouseY = event.y();
                screenMouseDown = true;
                clickPending = true;
                return true;
            }
            return super.mouseClicked(event, consumed);
        }

        @Override
        public boolean mouseReleased(MouseButtonEvent event) {
            if (event.button() == 0) {
                screenMouseX = event.x();
                screenMouseY = event.y();
                screenMouseDown = false;
                return true;
            }
            return super.mouseReleased(event);
        }

        /**
         * Updates the position during drags with any button; only the left-button click and
         * release change screenMouseDown.
         */
        public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
            screenMouseX = event.x();
            screenMouseY = event.y();
            return true;
        }

        /**
         * Keeps the cursor position current between clicks, although render only acts on it while
         * a click is pending or a drag is active.
         */
        public void mouseMoved(double mouseX, double mouseY) {
            screenMouseX = mouseX;
            screenMouseY = mouseY;
        }
    }

    /**
     * The order of steps matters: hotkeys and edit-mode changes come first, widths are measured
     * before clamping and hit tests, and hit tests use the same coordinates that the drawing code
     * uses afterwards.
     */
    @SuppressWarnings("null")
	public static void render(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        Window window = mc.getWindow();
        int guiW = guiGraphics.guiWidth(), guiH = guiGraphics.guiHeight();

        // Loading on the first frame puts the saved layout in place before the first clamp and
        // draw.
        if (!configLoaded) {
            configLoaded = true;
            loadConfig();
        }

        // Edit mode must not stay toggled while a different screen is open
        if (editMode && !(mc.gui.screen() instanceof HudEditScreen)) editMode = false;
        // Leaving edit mode closes both menus and cancels any rebinding, so the next session opens
        // with everything closed.
        if (!editMode) {
            addMenuOpen = false;
            keyMenuOpen = false;
            rebinding = -1;
            keyConflict = false;
        }

        // Hotkeys: edit/hide toggle, reset all (only while editing). Edge-detected so
        // holding a key doesn't re-trigger. Read fresh each frame so changed hotkeys apply immediately.
        boolean[] down = new boolean[KEY_COUNT];
        // All three hotkeys are sampled before any action runs, so one frame sees one consistent
        // key state.
        for (int i = 0; i < KEY_COUNT; i++) down[i] = isDown(window, keys[i]);

        if (rebinding >= 0) {
            // Grab the next key press to become the new binding.
            // isKeyDown takes SDL scancodes, so scan that same space for a fresh press.
            for (int code = 0; code < MAX_KEY_CODE; code++) {
                // Codes are scanned in ascending order and the first held one wins, so with
                // several keys held the lowest code is taken.
                if (!isDown(window, code)) continue;
                if (code == 41) { // Escape
                    rebinding = -1; // cancel, keep the old binding
                    keyConflict = false;
                    break;
                }
                boolean used = false;
                // The action's own current key is excluded, so rebinding to the same key is
                // accepted.
                for (int j = 0; j < KEY_COUNT; j++) if (j != rebinding && keys[j] == code) used = true;
                // On a conflict rebinding stays active, and the check repeats each frame until a
                // free key or the cancel key is pressed.
                if (used) {
                    keyConflict = true;
                    break;
                }
                keys[rebinding] = code;
                down[rebinding] = true; // the new key is held now, so holding it on is no fresh press
                rebinding = -1;
                keyConflict = false;
                saveConfig();
                break;
            }
        } else {
            // Hiding works only when no screen is open, so the key does nothing inside chat or
            // menus.
            if (mc.gui.screen() == null && down[KEY_HIDE] && !keyWasDown[KEY_HIDE]) { hudVisible = !hudVisible; saveConfig(); }
            if (down[KEY_EDIT] && !keyWasDown[KEY_EDIT]) {
                // The edit key opens the editor only from the game view and closes it only when
                // the editor itself is open; other screens ignore it.
                if (mc.gui.screen() == null) { editMode = true; mc.gui.setScreen(new HudEditScreen()); }
                else if (mc.gui.screen() instanceof HudEditScreen) { editMode = false; mc.gui.setScreen(null); }
            }
            // Reset acts only while editing.
            if (editMode && down[KEY_RESET] && !keyWasDown[KEY_RESET]) resetAll();
        }
        // Stored after all actions run, so the next frame compares against this frame's state,
        // including the forced true for a newly bound key.
        for (int i = 0; i < KEY_COUNT; i++) keyWasDown[i] = down[i];

        // Save layout changes once per edit session (when leaving edit mode)
        if (wasEditMode && !editMode) saveConfig();
        wasEditMode = editMode;

        // Gather info
        Level world = null;
        // Without a player these defaults are shown and the speed sample is not updated.
        double x = 0, y = 0, z = 0;
        float health = 0, maxHealth = 0;
        String direction = "", biomeName = "...";

        Player entity = mc.player;
        if (entity != null) {
            world = entity.level();
            x = entity.getX();
            y = entity.getY();
            z = entity.getZ();
            health = entity.getHealth();
            maxHealth = entity.getMaxHealth();
            direction = entity.getDirection().getName();
            // The translation key is built as "biome." plus namespace and path, so
            // minecraft:plains becomes biome.minecraft.plains; a biome entry with no key shows
            // "Unknown".
            biomeName = world.getBiome(entity.blockPosition()).unwrapKey()
                    .map(key -> Component.translatable("biome." + key.identifier().getNamespace() + "." + key.identifier().getPath()).getString())
                    .orElse("Unknown");

            // Speed - recalculated every 250ms for less jitter
            long now = System.nanoTime();
            // The first sample only records a baseline, so speed stays 0 until a quarter second
            // later.
            if (lastSpeedTime == 0) {
                lastSpeedX = x;
                lastSpeedZ = z;
                lastSpeedTime = now;
            } else if (now - lastSpeedTime >= 250_000_000) { // 250ms
                // Only horizontal movement counts: moving 1.4 blocks over 0.28 s gives 1.4 / 0.28
                // = 5.0 blocks/s.
                double dt = (now - lastSpeedTime) / 1_000_000_000.0;
                double dx = x - lastSpeedX, dz = z - lastSpeedZ;
                currentSpeed = Math.sqrt(dx * dx + dz * dz) / dt;
                lastSpeedX = x;
                lastSpeedZ = z;
                lastSpeedTime = now;
            }
        }

        // Minecraft ticks to a 6-hours offset clock: 0 = 06:00, 24000 = 06:00 again
        int mcHour = 0, mcMinute = 0;
        if (world != null) {
            // floorMod keeps the result in 0 to 23999 even for negative clock values. For 13500:
            // hour (13 + 6) % 24 = 19 and minute 500 * 60 / 1000 = 30, shown as 19:30.
            long dayTime = Math.floorMod(world.getOverworldClockTime(), 24000L);
            mcHour = (int) ((dayTime / 1000 + 6) % 24);
            mcMinute = (int) (((dayTime % 1000) * 60) / 1000);
        }

        Runtime rt = Runtime.getRuntime();
        // Used heap is total minus free, in whole MiB; integer division rounds down.
        long usedMb = (rt.totalMemory() - rt.freeMemory()) / (1024 * 1024);
        long maxMb = rt.maxMemory() / (1024 * 1024);

        // HUD line texts (index order matches LINE_* constants)
        String[] texts = new String[LINE_COUNT];
        // The int casts truncate toward zero, so -0.7 shows as 0.
        texts[LINE_COORDS] = "XYZ: " + (int) x + " / " + (int) y + " / " + (int) z + " | " + direction;
        texts[LINE_BIOME] = "Biome: " + biomeName;
        texts[LINE_FPS] = "FPS: " + mc.getFps();
        texts[LINE_TIME] = String.format("Time: %02d:%02d", mcHour, mcMinute);
        texts[LINE_HEALTH] = String.format("Health: %.0f / %.0f", health, maxHealth);
        texts[LINE_MEMORY] = "Memory: " + usedMb + " / " + maxMb + " MB";
        texts[LINE_SPEED] = String.format("Speed: %.1f blocks/s", currentSpeed);

        // Edit-mode widths (line + remove button) and clamping
        String removeLabel = "[X]";
        int buttonW = mc.font.width(Component.literal(removeLabel));
        int[] lineW = new int[LINE_COUNT];
        int[] fullW = new int[LINE_COUNT];
        for (int i = 0; i < LINE_COUNT; i++) {
            lineW[i] = TEXT_OFFSET_X + mc.font.width(Component.literal(texts[i]));
            // fullW adds an 8-pixel gap and the remove button only while editing, so clamping and
            // overlap use wider boxes in edit mode. Text 80 wide gives lineW 100, and fullW 123 if
            // the button measures 15.
            fullW[i] = lineW[i] + (editMode ? 8 + buttonW : 0);
        }
        // Skipped during a drag, because the drag code clamps its own target.
        if (draggingLine < 0) {
            for (int i = 0; i < LINE_COUNT; i++) {
                // Pulls lines back on screen after a resize; a line wider than the screen is
                // pinned to 0. With guiW 300, fullW 123 and x 250, x becomes 177.
                lineX[i] = Math.max(0, Math.min(lineX[i], Math.max(0, guiW - fullW[i])));
                lineY[i] = Math.max(0, Math.min(lineY[i], Math.max(0, guiH - LINE_HEIGHT)));
            }
        }

        // Labels show the key's current name, so rebinding updates them immediately.
        String label = "EDIT MODE - drag a line | [X] removes a line | " + keyName(keys[KEY_RESET]) + " to reset | " + keyName(keys[KEY_EDIT]) + " or ESC to exit";
        String resetLabel = "[ RESET ALL ]";
        int labelW = mc.font.width(Component.literal(label));
        int resetW = mc.font.width(Component.literal(resetLabel));
        // The hint and reset button sit a fixed distance above the bottom edge, and the reset
        // button is centred horizontally.
        int labelY = guiH - 84, resetY = guiH - 70, resetX = (guiW - resetW) / 2;

        // [ + ADD INFO ] button and its dropdown (top-right)
        String addLabel = "[ + ADD INFO ]";
        int addW = mc.font.width(Component.literal(addLabel));
        int addX = guiW - addW - 10, addY = 8;
        // [ KEYBINDS ] button sits to the left of [ + ADD INFO ]
        String keyLabel = "[ KEYBINDS ]";
        int keyW = mc.font.width(Component.literal(keyLabel));
        // The keybinds button sits 12 pixels left of the add button, whose right edge is 10 pixels
        // from the screen edge.
        int keyX = addX - keyW - 12, keyY = 8;

        // Both dropdowns start at the same y; only one is open at a time because opening one
        // closes the other.
        int menuY = addY + 16;
        int[] menuIdx = new int[LINE_COUNT];
        int menuCount = 0;
        for (int i = 0; i < LINE_COUNT; i++) if (!lineAdded[i]) menuIdx[menuCount++] = i;
        String emptyMenuText = "Nothing to add";
        // Width starts at the empty-menu text, so the panel is never narrower than that message.
        int menuW = mc.font.width(Component.literal(emptyMenuText));
        String[] menuTexts = new String[LINE_COUNT];
        for (int mi = 0; mi < menuCount; mi++) {
            menuTexts[mi] = "[+] " + NAMES[menuIdx[mi]];
            menuW = Math.max(menuW, mc.font.width(Component.literal(menuTexts[mi])));
        }
        int menuX = guiW - menuW - 10;

        // Keybind menu rows under the KEYBINDS button
        String[] keyMenuTexts = new String[KEY_COUNT];
        int keyMenuW = 0;
        for (int i = 0; i < KEY_COUNT; i++) {
            String value = (rebinding == i) ? (keyConflict ? "> already used! <" : "> press a key <") : keyName(keys[i]);
            keyMenuTexts[i] = KEY_LABELS[i] + ": " + value;
            keyMenuW = Math.max(keyMenuW, mc.font.width(Component.literal(keyMenuTexts[i])));
        }
        // Reserves room for the conflict text on the Edit mode row, so the panel already fits that
        // message when rebinding starts.
        keyMenuW = Math.max(keyMenuW, mc.font.width(Component.literal(KEY_LABELS[KEY_EDIT] + ": > already used! <")));
        // Keeps the keybind menu at least 4 pixels from the left edge and 10 from the right.
        int keyMenuX = Math.max(4, Math.min(keyX, guiW - keyMenuW - 10));

        if (editMode && mc.gui.screen() instanceof HudEditScreen) {
            int mx = (int) screenMouseX, my = (int) screenMouseY;
            boolean mouseDown = screenMouseDown;
            boolean clicked = clickPending;
            // Consumed here so the same press cannot act again on a later frame.
            clickPending = false;

            // Targets are tested in priority order: add button, keybinds button, keybind rows,
            // add-menu rows, reset, remove buttons, then lines to drag. The first match sets
            // handled and stops the later tests.
            if (clicked) {
                boolean handled = false;
                // -1 = nothing clicked (close the keybind menu); 0..KEY_COUNT-1 = start rebinding
                int clickedKeyRow = -1;
                if (mx >= addX - 2 && mx <= addX + addW + 2 && my >= addY - 2 && my <= addY + 12) {
                    addMenuOpen = !addMenuOpen;
                    keyMenuOpen = false;
                    handled = true;
                }
                if (!handled && mx >= keyX - 2 && mx <= keyX + keyW + 2 && my >= keyY - 2 && my <= keyY + 12) {
                    keyMenuOpen = !keyMenuOpen;
                    addMenuOpen = false;
                    handled = true;
                }
                if (!handled && keyMenuOpen) {
                    for (int i = 0; i < KEY_COUNT && !handled; i++) {
                        int ry = menuY + i * MENU_ROW_HEIGHT;
                        if (mx >= keyMenuX - 2 && mx <= keyMenuX + keyMenuW + 2 && my >= ry - 1 && my <= ry + MENU_ROW_HEIGHT - 2) {
                            clickedKeyRow = i;
                            handled = true;
                        }
                    }
                }
                if (!handled && addMenuOpen) {
                    for (int idx = 0; idx < menuCount && !handled; idx++) {
                        int ry = menuY + idx * MENU_ROW_HEIGHT;
                        if (mx >= menuX - 2 && mx <= menuX + menuW + 2 && my >= ry - 1 && my <= ry + MENU_ROW_HEIGHT - 2) {
                            int i = menuIdx[idx];
                            lineAdded[i] = true;
                            // A newly added line that would cover another is moved to the first
                            // free slot in the left column.
                            if (overlaps(i, lineX[i], lineY[i], fullW)) placeInFreeSpot(i, fullW, guiH);
                            saveConfig();
                            handled = true;
                        }
                    }
                }
                // Every click sets this: a key row starts rebinding that hotkey and any other
                // click cancels a rebinding in progress.
                rebinding = clickedKeyRow;
                keyConflict = false;
                if (!handled && mx >= resetX - 2 && mx <= resetX + resetW + 2 && my >= resetY - 2 && my <= resetY + 12) {
                    resetAll();
                    handled = true;
                }
                // Lines are drawn in ascending order, so scanning from the highest index hits the
                // one drawn on top first.
                for (int i = LINE_COUNT - 1; i >= 0 && !handled; i--) { // remove button
                    if (lineAdded[i]) {
                        int bx = lineX[i] + lineW[i] + 8;
                        if (mx >= bx - 2 && mx <= bx + buttonW + 2 && my >= lineY[i] && my <= lineY[i] + LINE_HEIGHT) {
                            lineAdded[i] = false;
                            saveConfig();
                            handled = true;
                        }
                    }
                }
                for (int i = LINE_COUNT - 1; i >= 0 && !handled; i--) { // start dragging
                    // The drag area ends at lineW, so clicks on the remove button are not taken as
                    // drags.
                    if (lineAdded[i] && mx >= lineX[i] - 2 && mx <= lineX[i] + lineW[i] && my >= lineY[i] && my <= lineY[i] + LINE_HEIGHT) {
                        draggingLine = i;
                        grabOffsetX = mx - lineX[i];
                        grabOffsetY = my - lineY[i];
                        handled = true;
                    }
                }
            }

            // Releasing the button ends the drag; a press that starts a drag also moves the line
            // on that same frame.
            if (!mouseDown) draggingLine = -1;
            if (draggingLine >= 0) {
                int i = draggingLine;
                // The target is clamped so the full edit-mode box stays on screen.
                int nx = Math.max(0, Math.min(mx - grabOffsetX, guiW - fullW[i]));
                int ny = Math.max(0, Math.min(my - grabOffsetY, guiH - LINE_HEIGHT));
                if (overlaps(i, lineX[i], lineY[i], fullW)) {
                    // Already overlapping another line (e.g. after clamping): move freely
                    // so it can be dragged out.
                    lineX[i] = nx;
                    lineY[i] = ny;
                } else if (!overlaps(i, nx, ny, fullW)) {
                    lineX[i] = nx;
                    lineY[i] = ny;
                } else if (!overlaps(i, nx, lineY[i], fullW)) {
                    lineX[i] = nx; // slide horizontally along other lines
                } else if (!overlaps(i, lineX[i], ny, fullW)) {
                    lineY[i] = ny; // or vertically
                }
                // Otherwise the line stays where it is; it never snaps to another line.
            }
            mouseWasDown = mouseDown;
        } else {
            // Outside the editor all mouse state is cleared, so a stale click or drag cannot carry
            // into the next edit session.
            draggingLine = -1;
            mouseWasDown = false;
            screenMouseDown = false;
            clickPending = false;
        }

        // Edit mode draws even when the HUD is hidden, so hidden lines can still be arranged.
        if (!hudVisible && !editMode) return;

        // Per-line panels (edit mode only)
        if (editMode) {
            for (int i = 0; i < LINE_COUNT; i++) {
                if (!lineAdded[i]) continue;
                // Each panel extends 3 pixels beyond the line box horizontally, and the line being
                // dragged gets the yellow-tinted background.
                panel(guiGraphics, lineX[i] - 3, lineY[i] - 1, lineX[i] + fullW[i] + 3, lineY[i] + LINE_HEIGHT - 1,
                        (i == draggingLine) ? PANEL_BG_DRAG : PANEL_BG);
            }
        }

        // Icons + texts
        for (int i = 0; i < LINE_COUNT; i++) {
            if (!lineAdded[i]) continue;
            int textColor = 0xFFFFFFFF;
            // The dragged line's text turns yellow to match its panel.
            if (i == draggingLine) textColor = 0xFFFFFF55;
            guiGraphics.item(ICONS[i], lineX[i], lineY[i]);
            guiGraphics.text(mc.font, Component.literal(texts[i]), lineX[i] + TEXT_OFFSET_X, lineY[i] + TEXT_OFFSET_Y, textColor, false);
            if (editMode) {
                guiGraphics.text(mc.font, Component.literal(removeLabel), lineX[i] + lineW[i] + 8, lineY[i] + TEXT_OFFSET_Y, 0xFFFF5555, false);
            }
        }

        // Edit-mode overlay (hint + reset + keybinds selector + add-info menu)
        if (editMode) {
            // All panels are drawn before the texts, so labels appear on top of their backgrounds.
            panel(guiGraphics, (guiW - labelW) / 2 - 4, labelY - 3, (guiW + labelW) / 2 + 4, labelY + 11, PANEL_BG);
            panel(guiGraphics, resetX - 4, resetY - 3, resetX + resetW + 4, resetY + 11, PANEL_BG);
            panel(guiGraphics, keyX - 4, keyY - 3, keyX + keyW + 4, keyY + 11, PANEL_BG);
            panel(guiGraphics, addX - 4, addY - 3, addX + addW + 4, addY + 11, PANEL_BG);
            // Math.max(1, menuCount) gives an empty menu one row of height for the "Nothing to
            // add" text.
            if (addMenuOpen) panel(guiGraphics, menuX - 5, menuY - 4, menuX + menuW + 5, menuY + Math.max(1, menuCount) * MENU_ROW_HEIGHT, PANEL_BG);
            if (keyMenuOpen) panel(guiGraphics, keyMenuX - 5, menuY - 4, keyMenuX + keyMenuW + 5, menuY + KEY_COUNT * MENU_ROW_HEIGHT, PANEL_BG);
            guiGraphics.text(mc.font, Component.literal(label), (guiW - labelW) / 2, labelY, 0xFFFFFFFF, false);
            guiGraphics.text(mc.font, Component.literal(resetLabel), resetX, resetY, 0xFFFFAA00, false);
            guiGraphics.text(mc.font, Component.literal(keyLabel), keyX, keyY, 0xFFFFAA00, false);
            guiGraphics.text(mc.font, Component.literal(addLabel), addX, addY, 0xFFFFAA00, false);
            if (addMenuOpen) {
                if (menuCount == 0) guiGraphics.text(mc.font, Component.literal(emptyMenuText), menuX, menuY, 0xFF777777, false);
                for (int idx = 0; idx < menuCount; idx++) {
                    int ry = menuY + idx * MENU_ROW_HEIGHT;
                    guiGraphics.text(mc.font, Component.literal(menuTexts[idx]), menuX, ry, 0xFF55FF55, false);
                }
            }
            if (keyMenuOpen) {
                for (int i = 0; i < KEY_COUNT; i++) {
                    int ry = menuY + i * MENU_ROW_HEIGHT;
                    int color = 0xFFFFFFFF;
                    // Yellow marks the row waiting for a key, and red shows that the last pressed
                    // key is already in use.
                    if (rebinding == i) color = keyConflict ? 0xFFFF5555 : 0xFFFFFF55;
                    guiGraphics.text(mc.font, Component.literal(keyMenuTexts[i]), keyMenuX, ry, color, false);
                }
            }
        }
    }
}
