/*
 * Mixin into the player's inventory menu. It answers a shift-click on result slot 0 with
 * CraftingOptimizer.handleShiftCraft, passing the menu's owner, its grid cast to
 * QuickCraftingContainer and the inventory bounds 9 and 45, and it skips vanilla quickMoveStack
 * for that slot only.
 */
package io.github.melnovik.benchboost.mixin;

import io.github.melnovik.benchboost.util.CraftingOptimizer;
import io.github.melnovik.benchboost.util.QuickCraftingContainer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractCraftingMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = InventoryMenu.class, remap = false)
public abstract class MixinInventoryMenu extends AbstractCraftingMenu {
    /**
     * Bound to InventoryMenu's private owner field, the player whose inventory this menu shows.
     */
    @Shadow private Player owner;

    protected MixinInventoryMenu(
            final MenuType<?> type,
            final int id,
            final int width,
            final int height) {
        super(type, id, width, height);
    }

    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true, require = 1)
    private void benchboost$batchCraft(final Player player, final int slot, final CallbackInfoReturnable<ItemStack> callback) {
        // Slot 0 is the crafting result; the player inventory occupies slots 9 to 45.
        if (slot == 0) {
            // A ClassCastException follows if craftSlots is not a QuickCraftingContainer, so the
            // grid replacement must already be in place.
            callback.setReturnValue(CraftingOptimizer.handleShiftCraft(
                    this.owner,
                    this.benchboost$self(),
                    this.benchboost$self().slots.get(0),
                    (QuickCraftingContainer) this.craftSlots,
                    this.resultSlots,
                    9,
                    45));
        }
    }

    /**
     * The double cast is needed because the compiler sees the mixin type; at runtime this is the
     * InventoryMenu.
     */
    private InventoryMenu benchboost$self() {
        return (InventoryMenu) (Object) this;
    }
}
