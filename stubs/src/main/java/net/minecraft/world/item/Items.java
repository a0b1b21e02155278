// Stand-in for Minecraft (not the game): the items that the mod draws as icons.
package net.minecraft.world.item;

public final class Items {
    public static final Item COMPASS = new Item("compass");
    public static final Item OAK_SAPLING = new Item("oak_sapling");
    public static final Item REDSTONE = new Item("redstone");
    public static final Item CLOCK = new Item("clock");
    public static final Item APPLE = new Item("apple");
    public static final Item COMPARATOR = new Item("comparator");
    public static final Item FEATHER = new Item("feather");

    private Items() {
    }
}
