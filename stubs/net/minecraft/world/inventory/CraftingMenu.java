// Stand-in for Minecraft's CraftingMenu: a crafting table's menu; slots 0 result, 1-9 grid, 10-45 inventory.
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jetbrains.annotations.Nullable;

public class CraftingMenu extends AbstractCraftingMenu {
    private final Player player;
    private final ContainerLevelAccess access;

    public CraftingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.CRAFTING, containerId, 3, 3);
        this.player = inventory.player;
        this.access = access;
        addCraftingSlots(player);
        for (int slot = 0; slot < Inventory.MAIN_SIZE; slot++) { addSlot(new Slot(inventory, slot, 0, 0)); }
    }

    @Override
    public void slotsChanged(Container container) { slotsChanged(player, container); }

    // The mod's mixin replaces this recompute for every grid; vanilla's own is not played here.
    static void slotChangedCraftingGrid(AbstractContainerMenu menu, ServerLevel level, Player player, CraftingContainer craftSlots,
            ResultContainer resultSlots, @Nullable RecipeHolder<CraftingRecipe> recipeHint) {}

    // Only the mod's shift-click on the result is played here; other slots move nothing.
    @Override
    public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
}
