// Stand-in for Minecraft (not the game): a level with one biome and a clock, both set by the start.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public class Level {
    public Holder<Biome> biome;
    public long clockTime;

    public Holder<Biome> getBiome(BlockPos pos) {
        return biome;
    }

    public long getOverworldClockTime() {
        return clockTime;
    }
}
