// Stand-in for Minecraft's RecipeManager: a level's recipe list, vanilla's part being oak log to four oak planks.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public final class RecipeManager {
    public final List<RecipeHolder<CraftingRecipe>> recipes = new ArrayList<>(List.of(new RecipeHolder<>(
            Identifier.fromNamespaceAndPath("minecraft", "oak_planks"),
            new ShapelessRecipe(new ItemStack(Items.OAK_PLANKS, 4), List.of(Items.OAK_LOG)))));

    // The first recipe that matches.
    public Optional<RecipeHolder<CraftingRecipe>> getRecipeFor(RecipeType<CraftingRecipe> type, CraftingInput input, Level level) {
        return recipes.stream().filter(recipe -> recipe.value().matches(input, level)).findFirst();
    }
}
