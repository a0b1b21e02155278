// Stand-in for Minecraft (not the game): a biome, known only by its registry key.
package net.minecraft.world.level.biome;

public class Biome {
}
