// Stand-in for Minecraft (not the game): the key of a registry entry.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {
}
