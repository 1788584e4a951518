/*
 * A result slot whose take, swap and achievement handling rely on a crafted count it keeps itself.
 * remove, onSwapCraft and recordCrafted add to craftedCount. checkTakeAchievements runs at the
 * start of onTake, reports that count and resets it to zero. onTake then consumes one item from
 * each occupied cell the recorded recipe covers and puts back remainders. On the server the shown
 * result is hidden unless the recorded recipe still matches the grid.
 */
package io.github.melnovik.benchboost.util;

import java.util.Collections;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.event.ForgeEventFactory;

/**
 * A crafting result slot that keeps the grid and result containers as fields,
 * tracks crafted counts itself and, on the server, only exposes its result
 * while the recorded recipe still matches the grid.
 */
public final class QuickResultSlot extends ResultSlot {
    private final Player craftingPlayer;
    private final CraftingContainer craftingContainer;
    private final ResultContainer resultContainer;
    private int craftedCount;

    public QuickResultSlot(Player craftingPlayer, CraftingContainer craftingContainer,
            ResultContainer resultContainer, int index, int x, int y) {
        super(craftingPlayer, craftingContainer, resultContainer, index, x, y);
        this.craftingPlayer = craftingPlayer;
        this.craftingContainer = craftingContainer;
        this.resultContainer = resultContainer;
    }

    /**
     * Counts at most the shown stack size, e.g. remove(64) on a result of 4 adds 4. It returns a
     * copy of the whole shown result and leaves the result container as it is.
     */
    @Override
    public ItemStack remove(int amount) {
        if (hasItem()) {
            craftedCount += Math.min(amount, getItem().getCount());
        }
        return getItem().copy();
    }

    @Override
    protected void onSwapCraft(int amount) {
        craftedCount += amount;
        resultContainer.setItem(0, getItem().copy());
    }

    @Override
    public void set(ItemStack stack) {
        // Ignored: the result is only written through the result container.
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected void checkTakeAchievements(ItemStack stack) {
        // The crafted callback and the Forge crafting event fire only when something was counted
        // since the last reset.
        if (craftedCount > 0) {
            stack.onCraftedBy(craftingPlayer, craftedCount);
            ForgeEventFactory.firePlayerCraftingEvent(craftingPlayer, stack, craftingContainer);
        }
        craftedCount = 0;

        RecipeHolder recipe = resultContainer.getRecipeUsed();
        if (recipe != null) {
            craftingPlayer.triggerRecipeCrafted(recipe, craftingContainer.getItems());
            // Special recipes are not added to the player's unlocked recipes.
            if (!recipe.value().isSpecial()) {
                craftingPlayer.awardRecipes(Collections.singleton(recipe));
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onTake(Player player, ItemStack stack) {
        checkTakeAchievements(stack);

        CraftingInput.Positioned positioned = craftingContainer.asPositionedCraftInput();
        CraftingInput input = positioned.input();
        int left = positioned.left();
        int top = positioned.top();

        RecipeHolder<CraftingRecipe> recipe = resultContainer.getRecipeUsed();
        ForgeHooks.setCraftingPlayer(player);
        try {
            // Nothing is consumed when there is no recorded recipe or it no longer matches the
            // grid.
            if (recipe == null || !recipe.value().matches(input, player.level())) return;

            NonNullList<ItemStack> remaining = recipe.value().getRemainingItems(input);
            for (int x = 0; x < input.width(); x++) {
                for (int y = 0; y < input.height(); y++) {
                    // Maps an input cell to a grid cell: in a 3-wide grid with the input at left 1
                    // and top 1, cell x 0, y 1 gives 0 + 1 + 2 * 3 = 7.
                    int realIndex = x + left + (y + top) * craftingContainer.getWidth();
                    ItemStack current = craftingContainer.getItem(realIndex);
                    // Remainders are indexed in the trimmed input, whose width can be smaller than
                    // the grid's.
                    ItemStack remainder = remaining.get(x + y * input.width());

                    if (!current.isEmpty()) {
                        craftingContainer.removeItem(realIndex, 1);
                        current = craftingContainer.getItem(realIndex);
                    }

                    if (remainder.isEmpty()) continue;
                    // A remainder fills an emptied cell or merges with a matching stack left in
                    // it. Otherwise it goes to the inventory, or is dropped if the inventory has
                    // no room.
                    if (current.isEmpty()) {
                        craftingContainer.setItem(realIndex, remainder);
                    } else if (ItemStack.isSameItemSameComponents(current, remainder)) {
                        remainder.grow(current.getCount());
                        craftingContainer.setItem(realIndex, remainder);
                    } else if (!player.getInventory().add(remainder)) {
                        player.drop(remainder, false);
                    }
                }
            }
        } finally {
            // Cleared in finally so the crafting player is reset even on the early return or an
            // exception.
            ForgeHooks.setCraftingPlayer(null);
        }
    }

    @Override
    public ItemStack getItem() {
        // The client shows whatever the result container holds, while the server checks it against
        // the grid.
        if (craftingPlayer.level().isClientSide()) return super.getItem();

        RecipeHolder<CraftingRecipe> recipe = resultContainer.getRecipeUsed();
        if (recipe != null && recipe.value().matches(craftingContainer.asCraftInput(), craftingPlayer.level())) {
            return super.getItem();
        }
        // Hide a stale result that no longer matches the grid.
        return ItemStack.EMPTY;
    }

    @Override
    public ItemStack safeTake(int count, int limit, Player player) {
        // Client-side takes return nothing.
        if (player.level().isClientSide()) return ItemStack.EMPTY;
        return super.safeTake(count, limit, player);
    }

    public void recordCrafted(int count) {
        craftedCount += count;
    }
}
