// Stand-in for Minecraft (not the game): an item, known by its name.
package net.minecraft.world.item;

public record Item(String name) {
}
