// Stand-in for Minecraft (not the game): the player, placed by the start.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public class Player {
    private final Level level;
    public double x, y, z;
    /**
     * Plain fields here, unlike Minecraft, whose setHealth clamps health between zero and the
     * max-health attribute.
     */
    public float yRot, health = 20, maxHealth = 20;

    public Player(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}
