// Stand-in for Minecraft's ShapelessRecipe: one of each ingredient anywhere in the grid, and nothing else.
package net.minecraft.world.item.crafting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements CraftingRecipe {
    private final ItemStack result;
    private final Map<Item, Integer> ingredients = new HashMap<>();

    public ShapelessRecipe(ItemStack result, List<Item> ingredients) {
        this.result = result;
        ingredients.forEach(item -> this.ingredients.merge(item, 1, Integer::sum));
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // The input's counts hold one for each occupied cell, whatever its stack size.
        return input.stackedContents().counts().equals(ingredients);
    }

    @Override
    public ItemStack assemble(CraftingInput input) { return result.copy(); }
}
