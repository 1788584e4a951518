package io.github.melnovik.benchboost.util;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.TransientCraftingContainer;

/**
 * A crafting grid whose result change checks can be temporarily disabled.
 * Batch crafting suppresses those checks and recalculates the result once
 * afterwards.
 */
public final class QuickCraftingContainer extends TransientCraftingContainer {
    /**
     * Starts enabled. Whoever disables it must re-enable it, as handleShiftCraft does in finally,
     * or updateResult ignores this grid.
     */
    private boolean changeChecksEnabled = true;

    public QuickCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        super(menu, width, height);
    }

    public boolean changeChecksEnabled() {
        return changeChecksEnabled;
    }

    public void setChangeChecksEnabled(boolean enabled) {
        changeChecksEnabled = enabled;
    }
}
