/*
 * Keeps a crafting menu's result slot in step with its grid and runs shift-click batch crafts.
 * Grid changes go through SlotUpdateManager, which later calls updateResult on the server.
 * updateResult reuses or looks up the recipe, assembles the output and publishes it to the result
 * container and the client. handleShiftCraft turns off the container's change checks so each craft
 * in its loop does not trigger updateResult, then turns them back on and recomputes the result
 * once in its finally block. Recipe exceptions in either path are logged, with a full stack trace
 * only when logRecipeErrors is on.
 */
package io.github.melnovik.benchboost.util;

import io.github.melnovik.benchboost.BenchBoost;
import io.github.melnovik.benchboost.BenchBoostConfig;
import io.github.melnovik.benchboost.mixin.AbstractContainerMenuInvoker;
import io.github.melnovik.benchboost.network.BenchBoostNetwork;
import io.github.melnovik.benchboost.platform.PlatformHooks;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ForgeEventFactory;

import org.jetbrains.annotations.Nullable;

/**
 * Recomputes crafting results and performs batch crafting, while still
 * delegating all matching and output assembly to Minecraft's recipes.
 */
public final class CraftingOptimizer {
    private CraftingOptimizer() {}

    public static void queueSlotUpdate(Level level, Player player, AbstractContainerMenu menu,
            QuickCraftingContainer craftingContainer, ResultContainer resultContainer) {
        SlotUpdateManager.queue(level, player, menu, craftingContainer, resultContainer);
    }

    public static void updateResult(ServerLevel level, Player player, AbstractContainerMenu menu,
            QuickCraftingContainer craftingContainer, ResultContainer resultContainer) {
        // Skipped while a batch craft has change checks off, and for menus the player no longer
        // has open; the player's inventory menu always counts as open.
        if (!craftingContainer.changeChecksEnabled() || !isCurrentMenu(player, menu)) return;

        try {
            ItemStack output = ItemStack.EMPTY;
            CraftingInput input = craftingContainer.asCraftInput();
            RecipeHolder<CraftingRecipe> current = resultContainer.getRecipeUsed();
            // The stored recipe is reused when it still matches, which avoids a recipe lookup on
            // every grid change. Otherwise the level's recipe manager is searched, which can yield
            // null.
            RecipeHolder<CraftingRecipe> recipe = current != null && current.value().matches(input, level)
                    ? current
                    : findRecipe(input, level);
            if (recipe != null) {
                output = PlatformHooks.assemble(recipe.value(), input, level);
            }

            // Reference comparison: a lookup that returns a different holder, or null, counts as a
            // change.
            boolean recipeChanged = current != recipe;
            boolean stateMissing = resultContainer.getItem(0).isEmpty();
            // Special recipes, and recipe classes outside the net.minecraft packages, can assemble
            // different outputs from the same recipe, so their output is also compared with the
            // stored item.
            boolean moddedOutputChanged = recipe != null
                    && (recipe.value().isSpecial()
                            || !recipe.value().getClass().getName().startsWith("net.minecraft"))
                    && !ItemStack.matches(output, resultContainer.getItem(0));

            if (recipeChanged || stateMissing || moddedOutputChanged) {
                publishResult(player, menu, resultContainer, recipe, output);
            }
        } catch (RuntimeException error) {
            recoverFromRecipeFailure(player, menu, resultContainer, error);
        }
    }

    public interface OutputMover {
        boolean outputRejected(AbstractContainerMenu menu, ItemStack output);
    }

    public static ItemStack handleShiftCraft(Player player, AbstractContainerMenu menu,
            Slot resultSlot, QuickCraftingContainer craftingContainer,
            ResultContainer resultContainer, int outputStart, int outputEnd) {
        // Moves each output into the slot range from outputStart to outputEnd (end exclusive),
        // filling from the end of the range; a move that fails is reported as a rejection.
        return handleShiftCraft(player, menu, resultSlot, craftingContainer, resultContainer,
                (container, output) -> !((AbstractContainerMenuInvoker) container)
                        .benchboost$moveItemStackTo(output, outputStart, outputEnd, true));
    }

    public static ItemStack handleShiftCraft(Player player, AbstractContainerMenu menu,
            Slot resultSlot, QuickCraftingContainer craftingContainer,
            ResultContainer resultContainer, OutputMover outputMover) {
        ItemStack finalOutput = ItemStack.EMPTY;
        // Without a result there is nothing to craft, and the change checks are left untouched.
        if (resultSlot == null || !resultSlot.hasItem()) return finalOutput;

        craftingContainer.setChangeChecksEnabled(false);
        try {
            CraftingInput input = craftingContainer.asCraftInput();
            RecipeHolder<CraftingRecipe> recipe = resultContainer.getRecipeUsed();
            // Upper bound on crafts per click, so a recipe that keeps matching cannot loop
            // forever.
            int maximumCrafts = 4096;
            int crafts = 0;

            while (recipe != null && recipe.value().matches(input, player.level())) {
                if (++crafts > maximumCrafts) {
                    BenchBoost.LOGGER.error(
                            "Stopped an unexpectedly long batch-craft loop for recipe {} after {} crafts",
                            recipe.id(), maximumCrafts);
                    break;
                }

                ItemStack output = PlatformHooks.assemble(recipe.value(), input, player.level());
                if (output.isEmpty()) {
                    BenchBoost.LOGGER.error(
                            "Recipe {} matched but produced an empty output; stopping batch craft",
                            recipe.id());
                    break;
                }

                // The copy is taken before the output is moved, since moving can shrink the stack.
                // Its count is what recordCrafted and the return value use.
                finalOutput = output.copy();
                output.onCraftedBy(player, 1);

                ForgeEventFactory.firePlayerCraftingEvent(player, output, craftingContainer);
                // The mover only runs on the server. A rejected output ends the batch with an
                // empty return, and the finally block still restores the grid result.
                if (!player.level().isClientSide() && outputMover.outputRejected(menu, output)) {
                    return ItemStack.EMPTY;
                }

                // recordCrafted exists only on QuickResultSlot, so a plain slot ends the loop
                // before the grid is consumed.
                if (!(resultSlot instanceof QuickResultSlot quickResultSlot)) {
                    BenchBoost.LOGGER.error(
                            "BenchBoost result-slot replacement was not applied; stopping batch craft safely");
                    break;
                }
                // Recorded before onTake so that the slot's achievement check reports this count,
                // e.g. 4 for a recipe yielding four items.
                quickResultSlot.recordCrafted(finalOutput.getCount());
                resultSlot.onTake(player, output);
                // onTake changed the grid, so the input's stacked contents are rebuilt before the
                // next matches check.
                resetStackedContents(input);
            }
            return finalOutput;
        } catch (RuntimeException error) {
            if (BenchBoostConfig.logRecipeErrors()) {
                BenchBoost.LOGGER.error("A recipe failed during batch crafting; BenchBoost restored the crafting grid state", error);
            } else {
                BenchBoost.LOGGER.error("A recipe failed during batch crafting; BenchBoost restored the crafting grid state: {}",
                        error.toString());
            }
            return finalOutput;
        } finally {
            // Runs on every exit path, including the early return for a rejected output, so checks
            // are always re-enabled and the result is recomputed on the server.
            craftingContainer.setChangeChecksEnabled(true);
            if (player.level() instanceof ServerLevel serverLevel) {
                updateResult(serverLevel, player, menu, craftingContainer, resultContainer);
            }
        }
    }

    @Nullable
    public static RecipeHolder<CraftingRecipe> findRecipe(CraftingInput input, ServerLevel level) {
        // Returns null instead of an empty Optional when no crafting recipe matches.
        return level.recipeAccess()
                .getRecipeFor(RecipeType.CRAFTING, input, level)
                .orElse(null);
    }

    /**
     * Clears the contents and re-adds every non-empty stack, passing 1 as the amount argument to
     * accountStack.
     */
    public static void resetStackedContents(CraftingInput input) {
        StackedItemContents contents = input.stackedContents();
        contents.clear();
        for (ItemStack stack : input.items()) {
            if (!stack.isEmpty()) contents.accountStack(stack, 1);
        }
    }

    private static boolean isCurrentMenu(Player player, AbstractContainerMenu menu) {
        return player.containerMenu == menu || player.inventoryMenu == menu;
    }

    /**
     * Writes the output and recipe to the result container. On a ServerPlayer it also sends the
     * output, with the menu's container id, to that client.
     */
    private static void publishResult(Player player, AbstractContainerMenu menu,
            ResultContainer resultContainer,
            @Nullable RecipeHolder<CraftingRecipe> recipe, ItemStack output) {
        resultContainer.setItem(0, output);
        resultContainer.setRecipeUsed(recipe);
        if (player instanceof ServerPlayer serverPlayer) {
            BenchBoostNetwork.sendResult(serverPlayer, menu.containerId, output);
        }
    }

    /**
     * Publishes an empty result with no recipe, so the grid shows nothing until a later update
     * succeeds.
     */
    private static void recoverFromRecipeFailure(Player player, AbstractContainerMenu menu,
            ResultContainer resultContainer, RuntimeException error) {
        publishResult(player, menu, resultContainer, null, ItemStack.EMPTY);
        if (BenchBoostConfig.logRecipeErrors()) {
            BenchBoost.LOGGER.error("A recipe threw while updating a crafting grid; the result was safely cleared", error);
        } else {
            BenchBoost.LOGGER.error("A recipe threw while updating a crafting grid; the result was safely cleared: {}",
                    error.toString());
        }
    }
}
