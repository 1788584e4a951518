// Stand-in for Minecraft's Items: the two items that the mod's game test crafts with.
package net.minecraft.world.item;

public final class Items {
    public static final Item OAK_LOG = new Item("oak_log", null);
    public static final Item OAK_PLANKS = new Item("oak_planks", null);

}
