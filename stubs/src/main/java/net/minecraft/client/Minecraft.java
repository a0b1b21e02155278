// Stand-in for Minecraft (not the game): the client with its HUD, font, player, window and frame rate.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Gui gui = new Gui();
    public final Font font = new Font();
    public Player player;
    private final Window window = new Window();
    private int fps, framesThisSecond;
    private long secondStart = System.nanoTime();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    /** Frames rendered in the last whole second. */
    public int getFps() {
        return fps;
    }

    /** Called by the game after each frame. */
    public void frameRendered() {
        framesThisSecond++;
        long now = System.nanoTime();
        if (now - secondStart >= 1_000_000_000L) {
            fps = framesThisSecond;
            framesThisSecond = 0;
            secondStart = now;
        }
    }
}
