// Stand-in for Minecraft's ResultContainer: the one result stack and the recipe that made it.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jetbrains.annotations.Nullable;

public class ResultContainer implements Container {
    private ItemStack result = ItemStack.EMPTY;
    private @Nullable RecipeHolder<CraftingRecipe> recipeUsed;

    @Override
    public int getContainerSize() { return 1; }

    @Override
    public ItemStack getItem(int slot) { return result; }

    @Override
    public void setItem(int slot, ItemStack stack) { result = stack; }

    public @Nullable RecipeHolder<CraftingRecipe> getRecipeUsed() { return recipeUsed; }

    public void setRecipeUsed(@Nullable RecipeHolder<CraftingRecipe> recipe) { recipeUsed = recipe; }
}
