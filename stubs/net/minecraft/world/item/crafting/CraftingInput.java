// Stand-in for Minecraft's CraftingInput: a grid's stacks trimmed to their occupied area, with their item counts.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.item.ItemStack;

public record CraftingInput(int width, int height, List<ItemStack> items, StackedItemContents stackedContents) {
    public record Positioned(CraftingInput input, int left, int top) {}

    // Holds the grid's own stack instances, so a take from the grid shows in the input.
    public static Positioned ofPositioned(int width, int height, List<ItemStack> grid) {
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int slot = 0; slot < grid.size(); slot++) {
            if (!grid.get(slot).isEmpty()) {
                left = Math.min(left, slot % width);
                right = Math.max(right, slot % width);
                top = Math.min(top, slot / width);
                bottom = Math.max(bottom, slot / width);
            }
        }
        if (right < 0) {
            left = 0;
            top = 0;
        }
        List<ItemStack> items = new ArrayList<>();
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) { items.add(grid.get(x + y * width)); }
        }
        CraftingInput input = new CraftingInput(right - left + 1, bottom - top + 1, items, new StackedItemContents());
        for (ItemStack stack : items) {
            if (!stack.isEmpty()) { input.stackedContents().accountStack(stack, 1); }
        }
        return new Positioned(input, left, top);
    }
}
