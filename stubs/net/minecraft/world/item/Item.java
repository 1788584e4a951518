// Stand-in for Minecraft's Item: a named item kind, stacking to 64, with an optional crafting remainder.
package net.minecraft.world.item;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

public class Item {
    // The network codec sends an item by its name and finds it again here.
    private static final Map<String, Item> BY_NAME = new ConcurrentHashMap<>();
    private final String name;
    private final @Nullable Item craftingRemainder;

    public Item(String name, @Nullable Item craftingRemainder) {
        this.name = name;
        this.craftingRemainder = craftingRemainder;
        BY_NAME.put(name, this);
    }

    public static Item byName(String name) { return BY_NAME.get(name); }

    /**
     * Always 64, unlike Minecraft, where some stack lower.
     */
    public int getDefaultMaxStackSize() { return 64; }

    public @Nullable Item getCraftingRemainder() { return craftingRemainder; }

    @Override
    public String toString() { return name; }
}
