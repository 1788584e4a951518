package io.github.melnovik.benchboost.platform;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Wraps recipe and client APIs so the rest of the mod calls them in one place.
 */
public final class PlatformHooks {
    /**
     * Static helpers only; never instantiated.
     */
    private PlatformHooks() {}

    public static ItemStack assemble(CraftingRecipe recipe, CraftingInput input, Level level) {
        return recipe.assemble(input);
    }

    /**
     * Null when no screen is open.
     */
    @Nullable
    public static Screen currentScreen() {
        return Minecraft.getInstance().gui.screen();
    }
}
