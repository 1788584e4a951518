// Stand-in for Minecraft's StackedItemContents: how many of each item a crafting input holds.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class StackedItemContents {
    private final Map<Item, Integer> counts = new HashMap<>();

    public void clear() { counts.clear(); }

    public void accountStack(ItemStack stack, int max) { counts.merge(stack.getItem(), Math.min(max, stack.getCount()), Integer::sum); }

    public Map<Item, Integer> counts() { return counts; }
}
