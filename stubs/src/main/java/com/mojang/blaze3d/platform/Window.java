// Stand-in for Minecraft (not the game): the window, known only by its GUI size.
package com.mojang.blaze3d.platform;

public class Window {
    public int guiWidth = 427, guiHeight = 240;
}
