/*
 * Draws a movable client-side HUD of up to seven player info lines (coordinates with facing,
 * biome, FPS, in-game time, health, memory, horizontal speed), each an item icon followed by text.
 * All state lives in static fields shared across calls to render. On each call, render loads the
 * config once, polls hotkeys and the mouse straight from GLFW with edge detection against the
 * previous call, updates the layout and then draws. Edit mode is tied to HudEditScreen being open:
 * it allows dragging, removing and re-adding lines, rebinding the three hotkeys and resetting, and
 * any other screen ends it. Layout, keys and visibility are written to a properties file in the
 * Fabric config directory when they change and when edit mode ends.
 */
package net.mcreator.essentialshub.client.screens;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.lwjgl.glfw.GLFW;

/**
 * Only loaded on the client; every member is static, so one shared HUD state exists per game
 * session.
 */
@Environment(EnvType.CLIENT)
public class PlayerInfoHUDOverlay {

	// The 7 HUD lines. The first four default ON. Each can be dragged or removed entirely.
	private static final int LINE_COORDS = 0;
	private static final int LINE_BIOME = 1;
	private static final int LINE_FPS = 2;
	private static final int LINE_TIME = 3;
	private static final int LINE_HEALTH = 4;
	private static final int LINE_MEMORY = 5;
	private static final int LINE_SPEED = 6;
	/**
	 * LINE_COUNT must match the length of ICONS, NAMES, lineAdded, lineX and lineY, because every
	 * loop indexes them from 0 to LINE_COUNT - 1.
	 */
	private static final int LINE_COUNT = 7;
	/**
	 * Lines with an index below this are the ones enabled by resetAll and by a config that lacks a
	 * line's .added key.
	 */
	private static final int DEFAULT_COUNT = 4;

	private static final int KEY_EDIT = 0;
	private static final int KEY_HIDE = 1;
	private static final int KEY_RESET = 2;
	/**
	 * KEY_* values index keys, KEY_LABELS and keyWasDown, and are also the values rebinding holds
	 * while capturing.
	 */
	private static final int KEY_COUNT = 3;

	/**
	 * Also the vertical step for default positions and the free-spot search, and the height used
	 * in every overlap and hit test.
	 */
	private static final int LINE_HEIGHT = 18;
	// each line: a 16x16 icon at x, text starting 20px to the right, vertically centered
	private static final int TEXT_OFFSET_X = 20;
	/**
	 * Treats text as 9 pixels tall: (18 - 9) / 2 = 4 in integer math, so text sits 4px below the
	 * line's top.
	 */
	private static final int TEXT_OFFSET_Y = (LINE_HEIGHT - 9) / 2;
	/**
	 * Spacing between drop-down rows and the height of each row's click box.
	 */
	private static final int MENU_ROW_HEIGHT = 14;

	/**
	 * Colors are ARGB with alpha in the high byte, so these panels are partly see-through.
	 */
	private static final int PANEL_BG = 0x88000000;
	private static final int PANEL_BG_DRAG = 0xAA555500;
	private static final int PANEL_BORDER = 0x55FFFFFF;

	/**
	 * Fills the box, then draws a 1px border; the side strips stop short of the top and bottom
	 * strips so the translucent corners are not blended twice.
	 */
	private static void panel(GuiGraphicsExtractor g, int x1, int y1, int x2, int y2, int bg) {
		g.fill(x1, y1, x2, y2, bg);
		g.fill(x1, y1, x2, y1 + 1, PANEL_BORDER);
		g.fill(x1, y2 - 1, x2, y2, PANEL_BORDER);
		g.fill(x1, y1 + 1, x1 + 1, y2 - 1, PANEL_BORDER);
		g.fill(x2 - 1, y1 + 1, x2, y2 - 1, PANEL_BORDER);
	}

	/**
	 * Order matches the LINE_* indices; each icon is drawn at the line's top-left corner.
	 */
	private static final ItemStack[] ICONS = {new ItemStack(Items.COMPASS), new ItemStack(Items.OAK_SAPLING),
			new ItemStack(Items.REDSTONE), new ItemStack(Items.CLOCK), new ItemStack(Items.APPLE),
			new ItemStack(Items.COMPARATOR), new ItemStack(Items.FEATHER)};

	/**
	 * Used only to label rows in the add menu.
	 */
	private static final String[] NAMES = {"Coordinates", "Biome", "FPS", "Time", "Health", "Memory", "Speed"};
	private static final String[] KEY_LABELS = {"Edit mode", "Hide HUD", "Reset all"};

	// --- settings (line layout, keys and HUD visibility are persisted to config).
	// Toggling a line on = added/visible, off = removed/hidden. ---

	public static boolean[] lineAdded = {true, true, true, true, false, false, false}; // default: first four on
	/**
	 * Top-left positions in GUI-scaled pixels; the defaults equal resetAll's layout of 10 + i *
	 * LINE_HEIGHT.
	 */
	public static int[] lineX = {10, 10, 10, 10, 10, 10, 10};
	public static int[] lineY = {10, 28, 46, 64, 82, 100, 118};
	/**
	 * GLFW key codes, saved to the config as plain integers.
	 */
	public static int[] keys = {GLFW.GLFW_KEY_K, GLFW.GLFW_KEY_H, GLFW.GLFW_KEY_R};
	/**
	 * Only hides the HUD outside edit mode; edit mode always draws.
	 */
	public static boolean hudVisible = true;
	public static boolean editMode = false;
	/**
	 * The add menu and the keybind menu are exclusive: opening either one closes the other.
	 */
	private static boolean addMenuOpen = false;

	private static boolean keyMenuOpen = false;

	// --- rebind + drag state ---
	public static void registerKeys() {
		// keys are read live via GLFW in render()
	}

	// -1 = not rebinding, else the KEY_* index being rebound
	private static int rebinding = -1;
	/**
	 * True while the key pressed during capture is already bound to another action; capture stays
	 * armed until a free key, ESC or a click.
	 */
	private static boolean keyConflict = false;
	// edge detection for the global hotkeys
	private static boolean[] keyWasDown = new boolean[KEY_COUNT];
	/**
	 * Previous left-button state, so a click acts once on its press edge.
	 */
	private static boolean mouseWasDown = false;
	/**
	 * Index of the line being dragged, or -1; the grab offsets keep the cursor on the same point
	 * of the line while it moves.
	 */
	private static int draggingLine = -1;
	private static int grabOffsetX = 0;
	private static int grabOffsetY = 0;
	/**
	 * Makes render load the config lazily on its first call.
	 */
	private static boolean configLoaded = false;
	/**
	 * Previous editMode value, used to spot the moment edit mode ends.
	 */
	private static boolean wasEditMode = false;

	// --- speed calculation (blocks per second, horizontal) ---
	private static long lastSpeedTime = 0;
	/**
	 * Position and time of the last speed sample; currentSpeed keeps its value between samples.
	 */
	private static double lastSpeedX = 0, lastSpeedZ = 0;
	private static double currentSpeed = 0;

	// --- helpers ---

	private static String keyName(int key) {
		// GLFW gives a name only for printable keys, so the checks below cover common
		// non-printable ones and anything else falls back to its code.
		String n = GLFW.glfwGetKeyName(key, 0);
		if (n != null)
			return n.toUpperCase();
		if (key == GLFW.GLFW_KEY_SPACE)
			return "SPACE";
		if (key == GLFW.GLFW_KEY_TAB)
			return "TAB";
		if (key == GLFW.GLFW_KEY_ENTER)
			return "ENTER";
		if (key == GLFW.GLFW_KEY_UP)
			return "UP";
		if (key == GLFW.GLFW_KEY_DOWN)
			return "DOWN";
		if (key == GLFW.GLFW_KEY_LEFT)
			return "LEFT";
		if (key == GLFW.GLFW_KEY_RIGHT)
			return "RIGHT";
		if (key == GLFW.GLFW_KEY_LEFT_SHIFT || key == GLFW.GLFW_KEY_RIGHT_SHIFT)
			return "SHIFT";
		if (key == GLFW.GLFW_KEY_LEFT_CONTROL || key == GLFW.GLFW_KEY_RIGHT_CONTROL)
			return "CTRL";
		if (key == GLFW.GLFW_KEY_LEFT_ALT || key == GLFW.GLFW_KEY_RIGHT_ALT)
			return "ALT";
		// F1 to F12 have consecutive codes, so F5 gives F5 - F1 + 1 = 5 and the label "F5".
		if (key >= GLFW.GLFW_KEY_F1 && key <= GLFW.GLFW_KEY_F12)
			return "F" + (key - GLFW.GLFW_KEY_F1 + 1);
		return "KEY " + key;
	}

	private static java.nio.file.Path configPath() {
		return net.fabricmc.loader.api.FabricLoader.getInstance().getConfigDir().resolve("essentialshub_hud.properties");
	}

	/**
	 * Writes every setting on each call; any failure is caught and printed, leaving the in-memory
	 * state as it was.
	 */
	private static void saveConfig() {
		try {
			java.util.Properties p = new java.util.Properties();
			p.setProperty("hudVisible", String.valueOf(hudVisible));
			p.setProperty("key.edit", String.valueOf(keys[KEY_EDIT]));
			p.setProperty("key.hide", String.valueOf(keys[KEY_HIDE]));
			p.setProperty("key.reset", String.valueOf(keys[KEY_RESET]));
			for (int i = 0; i < LINE_COUNT; i++) {
				p.setProperty("line" + i + ".x", String.valueOf(lineX[i]));
				p.setProperty("line" + i + ".y", String.valueOf(lineY[i]));
				p.setProperty("line" + i + ".added", String.valueOf(lineAdded[i]));
			}
			java.nio.file.Path path = configPath();
			java.nio.file.Files.createDirectories(path.getParent());
			// Properties.store rewrites the whole file, so each save replaces the previous one.
			try (java.io.OutputStream out = java.nio.file.Files.newOutputStream(path)) {
				p.store(out, "Essentials Hub HUD settings");
			}
		} catch (Exception e) {
			System.out.println("[HUD] Could not save config: " + e);
		}
	}

	/**
	 * A missing file keeps the current defaults, and each absent key falls back to its current
	 * value; a malformed number stops the load there, with earlier keys applied and later ones
	 * unchanged.
	 */
	private static void loadConfig() {
		try {
			java.nio.file.Path path = configPath();
			if (!java.nio.file.Files.exists(path))
				return;
			java.util.Properties p = new java.util.Properties();
			try (java.io.InputStream in = java.nio.file.Files.newInputStream(path)) {
				p.load(in);
			}
			hudVisible = Boolean.parseBoolean(p.getProperty("hudVisible", "true"));
			keys[KEY_EDIT] = Integer.parseInt(p.getProperty("key.edit", String.valueOf(keys[KEY_EDIT])));
			keys[KEY_HIDE] = Integer.parseInt(p.getProperty("key.hide", String.valueOf(keys[KEY_HIDE])));
			keys[KEY_RESET] = Integer.parseInt(p.getProperty("key.reset", String.valueOf(keys[KEY_RESET])));
			for (int i = 0; i < LINE_COUNT; i++) {
				// Negative positions are raised to 0 here; the upper bound is clamped in render
				// once the window size is known.
				lineX[i] = Math.max(0, Integer.parseInt(p.getProperty("line" + i + ".x", String.valueOf(lineX[i]))));
				lineY[i] = Math.max(0, Integer.parseInt(p.getProperty("line" + i + ".y", String.valueOf(lineY[i]))));
				boolean added = Boolean.parseBoolean(p.getProperty("line" + i + ".added", String.valueOf(i < DEFAULT_COUNT)));
				// migrate old configs that stored per-line visibility: only show lines that
				// were both added and visible
				boolean enabled = Boolean.parseBoolean(p.getProperty("line" + i + ".enabled", "true"));
				// A config without the .enabled key counts as enabled, so .added alone decides.
				lineAdded[i] = added && enabled;
			}
		} catch (Exception e) {
			System.out.println("[HUD] Could not load config (using defaults): " + e);
		}
	}

	/**
	 * Restores the default layout and visibility but leaves the key bindings, then saves at once.
	 */
	private static void resetAll() {
		for (int i = 0; i < LINE_COUNT; i++) {
			lineX[i] = 10;
			// For example, i = 3 gives y = 10 + 3 * 18 = 64.
			lineY[i] = 10 + i * LINE_HEIGHT;
			lineAdded[i] = i < DEFAULT_COUNT;
		}
		hudVisible = true;
		saveConfig();
	}

	/**
	 * Axis-aligned box test using each line's fullW and LINE_HEIGHT, skipping idx itself and
	 * removed lines; the comparisons are strict, so boxes that only touch do not overlap: a line
	 * at x 10 with width 100 and another at x 110 give 110 < 110, which is false.
	 */
	private static boolean overlaps(int idx, int nx, int ny, int[] fullW) {
		for (int j = 0; j < LINE_COUNT; j++) {
			if (j == idx || !lineAdded[j])
				continue;
			if (nx < lineX[j] + fullW[j] && lineX[j] < nx + fullW[idx] && ny < lineY[j] + LINE_HEIGHT
					&& lineY[j] < ny + LINE_HEIGHT)
				return true;
		}
		return false;
	}

	/**
	 * Scans the x = 10 column from y = 10 in LINE_HEIGHT steps and takes the first free slot; with
	 * guiH 100 it tries 10, 28, 46, 64 and 82, and if all are taken it falls back to (10, 10) even
	 * though that overlaps.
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

	// invisible screen used in EDIT MODE so the game renders behind instead of
	// paused
	public static class HudEditScreen extends Screen {
		public HudEditScreen() {
			super(Component.literal("Edit HUD"));
		}

		/**
		 * Not a pause screen, so the world keeps running behind the editor in single-player.
		 */
		@Override
		public boolean isPauseScreen() {
			return false;
		}

		/**
		 * Left empty so no background dims the game while editing.
		 */
		@Override
		public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
		}
	}

	// --- main render ---
	public static void render(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
		Minecraft mc = Minecraft.getInstance();
		// The raw window handle is what every GLFW poll below needs.
		long window = mc.getWindow().handle();
		int guiW = guiGraphics.guiWidth();
		int guiH = guiGraphics.guiHeight();

		if (!configLoaded) {
			configLoaded = true;
			loadConfig();
		}

		// any screen other than the edit screen closes edit mode (and ends a rebind)
		if (editMode && !(mc.gui.screen() instanceof HudEditScreen)) {
			editMode = false;
		}
		// Leaving edit mode closes both menus and ends capture, so the next edit session starts
		// clean.
		if (!editMode) {
			addMenuOpen = false;
			keyMenuOpen = false;
			rebinding = -1;
			keyConflict = false;
		}

		// ---- keys (one edge pass for everything; raw GLFW presses) ----
		boolean[] down = new boolean[KEY_COUNT];
		// Sampled for the current bindings before capture can change them; these states feed the
		// edge detection below.
		for (int i = 0; i < KEY_COUNT; i++) {
			down[i] = GLFW.glfwGetKey(window, keys[i]) == GLFW.GLFW_PRESS;
		}

		// Hotkeys are ignored while capturing; the scan runs from SPACE to LAST, so the lowest
		// held code wins.
		if (rebinding >= 0) {
			// rebind mode: capture the next key press, nothing else
			for (int code = GLFW.GLFW_KEY_SPACE; code <= GLFW.GLFW_KEY_LAST; code++) {
				if (GLFW.glfwGetKey(window, code) == GLFW.GLFW_PRESS) {
					if (code == GLFW.GLFW_KEY_ESCAPE) {
						rebinding = -1; // cancel capture, keep edit mode
						keyConflict = false;
						break;
					}
					boolean used = false;
					for (int j = 0; j < KEY_COUNT; j++)
						if (j != rebinding && keys[j] == code)
							used = true;
					if (used) {
						// Capture stays armed, so on the next call the held key is checked again
						// and the warning remains until another key is pressed.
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
			}
		} else {
			// normal hotkeys
			if (mc.gui.screen() == null && down[KEY_HIDE] && !keyWasDown[KEY_HIDE]) {
				hudVisible = !hudVisible;
				saveConfig();
			}
			if (down[KEY_EDIT] && !keyWasDown[KEY_EDIT]) {
				if (mc.gui.screen() == null) {
					editMode = true;
					mc.gui.setScreen(new HudEditScreen());
				} else if (mc.gui.screen() instanceof HudEditScreen) {
					editMode = false; // the HUD's own screen is open -> close it
					mc.gui.setScreen(null);
				}
			}
			// Reset is a hotkey only while editing.
			if (editMode && down[KEY_RESET] && !keyWasDown[KEY_RESET])
				resetAll();
		}
		// Copied even while capturing, so a key held through capture is not seen as a fresh press
		// later.
		for (int i = 0; i < KEY_COUNT; i++)
			keyWasDown[i] = down[i];

		// make sure changes are on disk as soon as edit mode ends
		if (wasEditMode && !editMode)
			saveConfig();
		// Updated after the save check, so the save fires on exactly one call when edit mode ends.
		wasEditMode = editMode;

		// ---- data ----
		net.minecraft.world.level.Level world = null;
		double x = 0, y = 0, z = 0;
		float health = 0, maxHealth = 0;
		String direction = "", biomeName = "...";
		// With no player, the texts show zero values and "..." for the biome.
		Player entity = mc.player;
		if (entity != null) {
			world = entity.level();
			x = entity.getX();
			y = entity.getY();
			z = entity.getZ();
			health = entity.getHealth();
			maxHealth = entity.getMaxHealth();
			direction = entity.getDirection().getName();
			// Builds the biome's translation key from its registry id as
			// "biome.<namespace>.<path>"; a biome without a key shows "Unknown".
			biomeName = world.getBiome(entity.blockPosition()).unwrapKey()
					.map(key -> Component
							.translatable("biome." + key.identifier().getNamespace() + "." + key.identifier().getPath())
							.getString())
					.orElse("Unknown");

			// current speed: horizontal blocks per second, sampled every 250ms
			long now = System.nanoTime();
			// A time of 0 means no sample yet, so the first call only records a starting point.
			if (lastSpeedTime == 0) {
				lastSpeedX = x;
				lastSpeedZ = z;
				lastSpeedTime = now;
			} else if (now - lastSpeedTime >= 250_000_000L) {
				double dt = (now - lastSpeedTime) / 1_000_000_000.0;
				double dx = x - lastSpeedX;
				double dz = z - lastSpeedZ;
				currentSpeed = Math.sqrt(dx * dx + dz * dz) / dt;
				lastSpeedX = x;
				lastSpeedZ = z;
				lastSpeedTime = now;
			}
		}

		// Minecraft day time is measured in ticks; 0 is 06:00, so add 6 hours.
		int mcHour = 0, mcMinute = 0;
		if (world != null) {
			// floorMod keeps the tick in 0 to 23999 even if the clock is negative; 13500 gives
			// hour (13 + 6) % 24 = 19 and minute 500 * 60 / 1000 = 30, shown as 19:30.
			long dayTime = Math.floorMod(world.getOverworldClockTime(), 24000L);
			mcHour = (int) ((dayTime / 1000L + 6L) % 24L);
			mcMinute = (int) ((dayTime % 1000L) * 60L / 1000L);
		}

		Runtime rt = Runtime.getRuntime();
		// Integer division rounds down to whole megabytes.
		long usedMb = (rt.totalMemory() - rt.freeMemory()) / (1024 * 1024);
		long maxMb = rt.maxMemory() / (1024 * 1024);

		String[] texts = new String[LINE_COUNT];
		// The int casts truncate toward zero, so -0.5 shows as 0.
		texts[LINE_COORDS] = "XYZ: " + (int) x + " / " + (int) y + " / " + (int) z + " | " + direction;
		texts[LINE_BIOME] = "Biome: " + biomeName;
		texts[LINE_FPS] = "FPS: " + mc.getFps();
		texts[LINE_TIME] = String.format("Time: %02d:%02d", mcHour, mcMinute);
		texts[LINE_HEALTH] = String.format("Health: %.0f / %.0f", health, maxHealth);
		texts[LINE_MEMORY] = "Memory: " + usedMb + " / " + maxMb + " MB";
		texts[LINE_SPEED] = String.format("Speed: %.1f blocks/s", currentSpeed);

		String removeLabel = "[X]";
		int buttonW = mc.font.width(Component.literal(removeLabel));
		int[] lineW = new int[LINE_COUNT]; // text area only (click-drag region)
		int[] fullW = new int[LINE_COUNT]; // text + remove button (overlap region)
		for (int i = 0; i < LINE_COUNT; i++) {
			lineW[i] = TEXT_OFFSET_X + mc.font.width(Component.literal(texts[i]));
			// The 8px gap plus the [X] width is added only in edit mode, so outside it the overlap
			// and clamp regions cover just the text.
			fullW[i] = lineW[i] + (editMode ? 8 + buttonW : 0);
		}

		// clamp saved positions into the current window
		if (draggingLine < 0) {
			for (int i = 0; i < LINE_COUNT; i++) {
				// Skipped mid-drag so clamping does not fight the drag; with guiW 300 and fullW
				// 120, x stays in 0 to 180, and the inner max keeps the bound at 0 when a line is
				// wider than the window.
				lineX[i] = Math.max(0, Math.min(lineX[i], Math.max(0, guiW - fullW[i])));
				lineY[i] = Math.max(0, Math.min(lineY[i], Math.max(0, guiH - LINE_HEIGHT)));
			}
		}

		// ---- edit-mode chrome ----
		String label = "EDIT MODE - drag a line | [X] removes a line | " + keyName(keys[KEY_RESET])
				+ " to reset | " + keyName(keys[KEY_EDIT]) + " or ESC to exit";
		String resetLabel = "[ RESET ALL ]";
		int labelW = mc.font.width(Component.literal(label));
		int resetW = mc.font.width(Component.literal(resetLabel));
		int labelY = guiH - 84;
		int resetY = guiH - 70;
		int resetX = (guiW - resetW) / 2;
		String addLabel = "[ + ADD INFO ]";
		int addW = mc.font.width(Component.literal(addLabel));
		// The add button sits 10px from the right edge and the keybind button 12px left of it;
		// both drop-downs open 16px below them.
		int addX = guiW - addW - 10;
		int addY = 8;
		String keyLabel = "[ KEYBINDS ]";
		int keyW = mc.font.width(Component.literal(keyLabel));
		int keyX = addX - keyW - 12;
		int keyY = 8;
		int menuY = addY + 16;

		// "add menu" entries: only lines that are currently removed
		int[] menuIdx = new int[LINE_COUNT];
		int menuCount = 0;
		for (int i = 0; i < LINE_COUNT; i++)
			if (!lineAdded[i])
				menuIdx[menuCount++] = i;
		String emptyMenuText = "Nothing to add";
		// The add menu is at least as wide as its empty text, so it keeps a size when nothing can
		// be added.
		int menuW = mc.font.width(Component.literal(emptyMenuText));
		String[] menuTexts = new String[LINE_COUNT];
		for (int r = 0; r < menuCount; r++) {
			menuTexts[r] = "[+] " + NAMES[menuIdx[r]];
			menuW = Math.max(menuW, mc.font.width(Component.literal(menuTexts[r])));
		}
		int menuX = guiW - menuW - 10;

		// keybind entries: "<action>: <key>" (+ prompt/warning while rebinding)
		String[] keyMenuTexts = new String[KEY_COUNT];
		int keyMenuW = 0;
		for (int i = 0; i < KEY_COUNT; i++) {
			String value;
			if (rebinding == i)
				value = keyConflict ? "> already used! <" : "> press a key <";
			else
				value = keyName(keys[i]);
			keyMenuTexts[i] = KEY_LABELS[i] + ": " + value;
			keyMenuW = Math.max(keyMenuW, mc.font.width(Component.literal(keyMenuTexts[i])));
		}
		// Reserves room for the conflict text on the edit row, so the menu need not widen when
		// capture starts or a conflict shows.
		keyMenuW = Math.max(keyMenuW, mc.font.width(Component.literal(KEY_LABELS[KEY_EDIT] + ": > already used! <")));

		// keep the drop-down inside the window -> every row stays clickable
		int keyMenuX = Math.max(4, Math.min(keyX, guiW - keyMenuW - 10));

		// ---- interaction (edit mode only) ----
		if (editMode && mc.gui.screen() instanceof HudEditScreen) {
			double[] cx = new double[1], cy = new double[1];
			GLFW.glfwGetCursorPos(window, cx, cy);
			int[] winW = new int[1], winH = new int[1];
			GLFW.glfwGetWindowSize(window, winW, winH);
			// Converts window cursor coordinates to GUI-scaled ones by ratio, with max(1, ...)
			// against a zero size; a 1280-wide window, guiW 640 and cursor x 400 give 200.
			int mouseX = (int) (cx[0] * guiW / Math.max(1, winW[0]));
			int mouseY = (int) (cy[0] * guiH / Math.max(1, winH[0]));
			boolean mouseDown = GLFW.glfwGetMouseButton(window, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;

			// Only the press edge acts, and targets are tried in order: top buttons, key rows, add
			// rows, reset, [X], then drag; the first hit sets handled and stops the rest.
			if (mouseDown && !mouseWasDown) {
				boolean handled = false;
				int clickedKeyRow = -1;
				// the two top-right menu buttons
				if (mouseX >= addX - 2 && mouseX <= addX + addW + 2 && mouseY >= addY - 2 && mouseY <= addY + 12) {
					addMenuOpen = !addMenuOpen;
					keyMenuOpen = false;
					handled = true;
				}
				if (!handled && mouseX >= keyX - 2 && mouseX <= keyX + keyW + 2 && mouseY >= keyY - 2
						&& mouseY <= keyY + 12) {
					keyMenuOpen = !keyMenuOpen;
					addMenuOpen = false;
					handled = true;
				}
				// keybind drop-down rows -> arm the one being rebound
				if (!handled && keyMenuOpen) {
					for (int i = 0; i < KEY_COUNT && !handled; i++) {
						int rowY = menuY + i * MENU_ROW_HEIGHT;
						if (mouseX >= keyMenuX - 2 && mouseX <= keyMenuX + keyMenuW + 2
								&& mouseY >= rowY - 1 && mouseY <= rowY + MENU_ROW_HEIGHT - 2) {
							// Only records the row; capture is armed further down, once for all
							// click paths.
							clickedKeyRow = i;
							handled = true;
						}
					}
				}
				// add-menu rows
				if (!handled && addMenuOpen) {
					for (int r = 0; r < menuCount && !handled; r++) {
						int rowY = menuY + r * MENU_ROW_HEIGHT;
						if (mouseX >= menuX - 2 && mouseX <= menuX + menuW + 2
								&& mouseY >= rowY - 1 && mouseY <= rowY + MENU_ROW_HEIGHT - 2) {
							int i = menuIdx[r];
							lineAdded[i] = true;
							// A re-added line keeps its saved spot unless that spot is taken by
							// another line.
							if (overlaps(i, lineX[i], lineY[i], fullW))
								placeInFreeSpot(i, fullW, guiH);
							saveConfig();
							handled = true;
						}
					}
				}
				// at most ONE keybind can be rebinding: every left click ends capture,
				// clicking a keybind row starts capture for that row
				rebinding = clickedKeyRow;
				keyConflict = false;
				// reset button
				if (!handled && mouseX >= resetX - 2 && mouseX <= resetX + resetW + 2
						&& mouseY >= resetY - 2 && mouseY <= resetY + 12) {
					resetAll();
					handled = true;
				}
				// [X] remove buttons (higher index wins if they overlap)
				for (int i = LINE_COUNT - 1; i >= 0 && !handled; i--) {
					if (!lineAdded[i])
						continue;
					// Must match the [X] draw position below, lineW + 8 to the right of the line's
					// x.
					int bx = lineX[i] + lineW[i] + 8;
					if (mouseX >= bx - 2 && mouseX <= bx + buttonW + 2
							&& mouseY >= lineY[i] && mouseY <= lineY[i] + LINE_HEIGHT) {
						lineAdded[i] = false;
						saveConfig();
						handled = true;
					}
				}
				// drag: only on a line's text area
				for (int i = LINE_COUNT - 1; i >= 0 && !handled; i--) {
					if (!lineAdded[i])
						continue;
					// The area starts 2px left of the icon and ends where the text ends, so it
					// never includes the [X] button.
					if (mouseX >= lineX[i] - 2 && mouseX <= lineX[i] + lineW[i]
							&& mouseY >= lineY[i] && mouseY <= lineY[i] + LINE_HEIGHT) {
						draggingLine = i;
						grabOffsetX = mouseX - lineX[i];
						grabOffsetY = mouseY - lineY[i];
						handled = true;
					}
				}
			}

			// Releasing the button ends the drag even if the cursor has left the line.
			if (!mouseDown)
				draggingLine = -1;

			// drag only slides within free space; tries both axes, then x alone, then y alone
			if (draggingLine >= 0) {
				int i = draggingLine;
				// The target is clamped into the window before any overlap test, so a drag cannot
				// push a line off-screen.
				int nx = Math.max(0, Math.min(mouseX - grabOffsetX, guiW - fullW[i]));
				int ny = Math.max(0, Math.min(mouseY - grabOffsetY, guiH - LINE_HEIGHT));
				if (overlaps(i, lineX[i], lineY[i], fullW)) {
					lineX[i] = nx;
					lineY[i] = ny; // legacy overlap -> free movement to leave it
				} else if (!overlaps(i, nx, ny, fullW)) {
					lineX[i] = nx;
					lineY[i] = ny;
				} else if (!overlaps(i, nx, lineY[i], fullW)) {
					lineX[i] = nx;
				} else if (!overlaps(i, lineX[i], ny, fullW)) {
					lineY[i] = ny;
				}
			}
			mouseWasDown = mouseDown;
		} else {
			// Outside edit mode no drag survives, and the mouse state is cleared for the next
			// session.
			draggingLine = -1;
			mouseWasDown = false;
		}

		// Edit mode draws even a hidden HUD so it can be arranged.
		if (!hudVisible && !editMode)
			return;

		// ---- draw ----
		if (editMode) {
			// Panels are drawn first so the icons and text land on top of them.
			for (int i = 0; i < LINE_COUNT; i++) {
				if (!lineAdded[i])
					continue;
				panel(guiGraphics, lineX[i] - 3, lineY[i] - 1, lineX[i] + fullW[i] + 3, lineY[i] + LINE_HEIGHT - 1,
						(i == draggingLine) ? PANEL_BG_DRAG : PANEL_BG);
			}
		}
		for (int i = 0; i < LINE_COUNT; i++) {
			if (!lineAdded[i])
				continue;
			int textColor = 0xFFFFFFFF;
			// The line being dragged gets yellow text to match its highlighted panel.
			if (i == draggingLine) {
				textColor = 0xFFFFFF55;
			}
			guiGraphics.item(ICONS[i], lineX[i], lineY[i]);
			guiGraphics.text(mc.font, Component.literal(texts[i]), lineX[i] + TEXT_OFFSET_X, lineY[i] + TEXT_OFFSET_Y,
					textColor, false);
			if (editMode)
				guiGraphics.text(mc.font, Component.literal(removeLabel), lineX[i] + lineW[i] + 8,
						lineY[i] + TEXT_OFFSET_Y, 0xFFFF5555, false);
		}
		if (editMode) {
			panel(guiGraphics, (guiW - labelW) / 2 - 4, labelY - 3, (guiW + labelW) / 2 + 4, labelY + 11, PANEL_BG);
			panel(guiGraphics, resetX - 4, resetY - 3, resetX + resetW + 4, resetY + 11, PANEL_BG);
			panel(guiGraphics, keyX - 4, keyY - 3, keyX + keyW + 4, keyY + 11, PANEL_BG);
			panel(guiGraphics, addX - 4, addY - 3, addX + addW + 4, addY + 11, PANEL_BG);
			// backdrops for both menus
			if (addMenuOpen) {
				// At least one row of height so the "Nothing to add" text has a backdrop.
				int rows = Math.max(1, menuCount);
				panel(guiGraphics, menuX - 5, menuY - 4, menuX + menuW + 5,
						menuY + rows * MENU_ROW_HEIGHT, PANEL_BG);
			}
			if (keyMenuOpen) {
				panel(guiGraphics, keyMenuX - 5, menuY - 4, keyMenuX + keyMenuW + 5,
						menuY + KEY_COUNT * MENU_ROW_HEIGHT, PANEL_BG);
			}
			guiGraphics.text(mc.font, Component.literal(label), (guiW - labelW) / 2, labelY, 0xFFFFFFFF, false);
			guiGraphics.text(mc.font, Component.literal(resetLabel), resetX, resetY, 0xFFFFAA00, false);
			guiGraphics.text(mc.font, Component.literal(keyLabel), keyX, keyY, 0xFFFFAA00, false);
			guiGraphics.text(mc.font, Component.literal(addLabel), addX, addY, 0xFFFFAA00, false);
			// drop-down: removed lines get a "[+]" row - click to add
			if (addMenuOpen) {
				if (menuCount == 0)
					guiGraphics.text(mc.font, Component.literal(emptyMenuText), menuX, menuY, 0xFF777777, false);
				for (int r = 0; r < menuCount; r++) {
					int rowY = menuY + r * MENU_ROW_HEIGHT;
					guiGraphics.text(mc.font, Component.literal(menuTexts[r]), menuX, rowY, 0xFF55FF55, false);
				}
			}
			// drop-down: one row per keybind - click to capture a new key
			if (keyMenuOpen) {
				for (int i = 0; i < KEY_COUNT; i++) {
					int rowY = menuY + i * MENU_ROW_HEIGHT;
					int color = 0xFFFFFFFF;
					// The row being rebound turns yellow while waiting and red on a conflict.
					if (rebinding == i)
						color = keyConflict ? 0xFFFF5555 : 0xFFFFFF55;
					guiGraphics.text(mc.font, Component.literal(keyMenuTexts[i]), keyMenuX, rowY, color, false);
				}
			}
		}
	}
}
