/*
 * Mixin into the crafting-table menu that hands two vanilla paths to CraftingOptimizer. A
 * shift-click on the result slot is answered by handleShiftCraft and the vanilla quickMoveStack
 * body is skipped; other slots fall through to vanilla. Grid changes reported through the static
 * slotChangedCraftingGrid are queued with queueSlotUpdate instead of computed at once, but only
 * when the menu exposes a QuickCraftingContainer.
 */
package io.github.melnovik.benchboost.mixin;

import io.github.melnovik.benchboost.api.CraftingMenuAccess;
import io.github.melnovik.benchboost.util.CraftingOptimizer;
import io.github.melnovik.benchboost.util.QuickCraftingContainer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AbstractCraftingMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = CraftingMenu.class, remap = false)
public abstract class MixinCraftingMenu extends AbstractCraftingMenu {
    /**
     * These bind to CraftingMenu's own private fields; handleShiftCraft receives this shadowed
     * player, not the movingPlayer argument.
     */
    @Shadow private Player player;
    @Shadow private ContainerLevelAccess access;

    /**
     * Present only so the class compiles against AbstractCraftingMenu's constructor.
     */
    protected MixinCraftingMenu(
            final MenuType<?> type,
            final int id,
            final int width,
            final int height) {
        super(type, id, width, height);
    }

    /**
     * require = 1 makes mixin loading fail if this injection cannot be applied.
     */
    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true, require = 1)
    private void benchboost$batchCraft(final Player movingPlayer, final int slot, final CallbackInfoReturnable<ItemStack> callback) {
        // Slot 0 is the crafting result; the player inventory occupies slots 10 to 46.
        if (slot == 0) {
            // Setting the return value cancels vanilla. The cast requires craftSlots to be a
            // QuickCraftingContainer, and 10 and 46 are passed as the inventory bounds.
            callback.setReturnValue(CraftingOptimizer.handleShiftCraft(
                    this.player,
                    this.benchboost$self(),
                    this.benchboost$self().slots.get(0),
                    (QuickCraftingContainer) this.craftSlots,
                    this.resultSlots,
                    10,
                    46));
        }
    }

    @Inject(method = "slotChangedCraftingGrid", at = @At("HEAD"), cancellable = true, require = 1)
    private static void benchboost$queueGridUpdate(
            final AbstractContainerMenu menu,
            final ServerLevel level,
            final Player player,
            final CraftingContainer craftingContainer,
            final ResultContainer resultContainer,
            final @Nullable RecipeHolder<CraftingRecipe> recipeHint,
            final CallbackInfo callback) {
        // A menu without the access interface, or one with a plain grid, is not cancelled, so
        // vanilla recomputes its result immediately.
        if (menu instanceof CraftingMenuAccess access
                && access.benchboost$getCraftingContainer() instanceof QuickCraftingContainer quickContainer) {
            CraftingOptimizer.queueSlotUpdate(level, player, menu, quickContainer, resultContainer);
            callback.cancel();
        }
    }

    /**
     * The cast through Object is needed because the compiler sees the mixin type; at runtime this
     * is the CraftingMenu.
     */
    private CraftingMenu benchboost$self() {
        return (CraftingMenu) (Object) this;
    }
}
