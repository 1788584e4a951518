package io.github.melnovik.benchboost.mixin;

import io.github.melnovik.benchboost.api.CraftingMenuAccess;
import io.github.melnovik.benchboost.util.QuickCraftingContainer;
import io.github.melnovik.benchboost.util.QuickResultSlot;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AbstractCraftingMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.TransientCraftingContainer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Gives every crafting menu, the crafting table's and the inventory's alike, the grid and result slot
 * that batch crafting and queued grid updates rely on, and exposes both containers.
 */
@Mixin(value = AbstractCraftingMenu.class, remap = false)
public abstract class MixinAbstractCraftingMenu implements CraftingMenuAccess {
    @Shadow @Final protected CraftingContainer craftSlots;
    @Shadow @Final protected ResultContainer resultSlots;

    @Override
    public CraftingContainer benchboost$getCraftingContainer() {
        // This is the menu's own grid instance, so changes made through it change the menu.
        return this.craftSlots;
    }

    @Override
    public ResultContainer benchboost$getResultContainer() {
        // This is the menu's own result container, which the result slot reads from.
        return this.resultSlots;
    }

    /**
     * A QuickCraftingContainer lets batch crafting switch off the per-take recompute and marks the
     * grid as one whose updates are queued.
     */
    @Redirect(method = "<init>", at = @At(value = "NEW", target = "net/minecraft/world/inventory/TransientCraftingContainer"), require = 1)
    private TransientCraftingContainer benchboost$createGrid(final AbstractContainerMenu menu, final int width, final int height) {
        // The arguments are the ones the constructor passed to TransientCraftingContainer. With
        // require = 1, the mixin fails to apply if the constructor makes no such grid, so no
        // crafting menu keeps a plain grid.
        return new QuickCraftingContainer(menu, width, height);
    }

    /**
     * A QuickResultSlot counts batch crafts and hides a result whose recipe no longer matches.
     */
    @Redirect(method = "addCraftingSlots", at = @At(value = "NEW", target = "net/minecraft/world/inventory/ResultSlot"), require = 1)
    private ResultSlot benchboost$createResultSlot(final Player player, final CraftingContainer craftingContainer,
            final ResultContainer resultContainer, final int index, final int x, final int y) {
        // The result slot is replaced where addCraftingSlots builds it. require = 1 fails loudly
        // if that call is not found.
        return new QuickResultSlot(player, craftingContainer, resultContainer, index, x, y);
    }
}
