// Stand-in for Minecraft's RecipeType: the crafting kind of recipe.
package net.minecraft.world.item.crafting;

public final class RecipeType<T> {
    public static final RecipeType<CraftingRecipe> CRAFTING = new RecipeType<>();

}
