// Stand-in for Minecraft (not the game): a mouse button at GUI coordinates (0 left, 1 right).
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
