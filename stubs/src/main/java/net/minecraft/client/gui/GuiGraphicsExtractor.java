// Stand-in for Minecraft (not the game): records each draw call of a frame as a line of text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    private final int width, height;
    private final List<String> calls = new ArrayList<>();

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        calls.add(String.format("fill %d %d %d %d #%08X", x1, y1, x2, y2, color));
    }

    public void item(ItemStack stack, int x, int y) {
        calls.add("item " + stack.getItem().name() + " " + x + " " + y);
    }

    /**
     * Font and shadow are ignored here, whereas the game renders the text in that font, shadowed
     * if asked.
     */
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        calls.add(String.format("text %d %d #%08X %s", x, y, color, text.getString()));
    }

    public List<String> calls() {
        return calls;
    }
}
