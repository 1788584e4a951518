// Stand-in for Minecraft's CraftingRecipe: matches a crafting input and assembles its result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface CraftingRecipe {
    boolean matches(CraftingInput input, Level level);

    ItemStack assemble(CraftingInput input);

    default boolean isSpecial() { return false; }

    default NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
        NonNullList<ItemStack> remaining = NonNullList.withSize(input.items().size(), ItemStack.EMPTY);
        for (int cell = 0; cell < remaining.size(); cell++) {
            ItemStack stack = input.items().get(cell);
            Item remainder = stack.isEmpty() ? null : stack.getItem().getCraftingRemainder();
            if (remainder != null) { remaining.set(cell, new ItemStack(remainder, 1)); }
        }
        return remaining;
    }
}
