// Stand-in for Minecraft (not the game): frame timing handed to HUD elements.
package net.minecraft.client;

public interface DeltaTracker {
}
