// Stand-in for Minecraft (not the game): the integrated server, which does nothing here.
package net.minecraft.server;

public class MinecraftServer {
}
