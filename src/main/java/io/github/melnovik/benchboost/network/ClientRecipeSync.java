/*
 * On the client, puts a synced crafting result into result slot 0 of the open screen's menu. It
 * does so only when that menu's container id matches the message and the menu implements
 * CraftingMenuAccess.
 */
package io.github.melnovik.benchboost.network;

import io.github.melnovik.benchboost.api.CraftingMenuAccess;
import io.github.melnovik.benchboost.platform.PlatformHooks;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

final class ClientRecipeSync {
    private ClientRecipeSync() {
    }

    static void apply(final RecipeSyncMessage message) {
        if (PlatformHooks.currentScreen() instanceof AbstractContainerScreen<?> screen) {
            // A message meant for a different menu is dropped without effect.
            if (screen.getMenu().containerId != message.containerId()) {
                return;
            }

            if (screen.getMenu() instanceof CraftingMenuAccess access) {
                access.benchboost$getResultContainer().setItem(0, message.output().copy());
            }
        }
    }
}
