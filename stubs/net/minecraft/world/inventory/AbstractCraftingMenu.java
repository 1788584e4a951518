// Stand-in for Minecraft's AbstractCraftingMenu: a menu with a crafting grid and its result slot at index 0.
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractCraftingMenu extends AbstractContainerMenu {
    protected final CraftingContainer craftSlots;
    protected final ResultContainer resultSlots = new ResultContainer();

    protected AbstractCraftingMenu(MenuType<?> type, int containerId, int width, int height) {
        super(type, containerId);
        this.craftSlots = new TransientCraftingContainer(this, width, height);
    }

    protected void addCraftingSlots(Player player) {
        addSlot(new ResultSlot(player, craftSlots, resultSlots, 0, 0, 0));
        for (int slot = 0; slot < craftSlots.getContainerSize(); slot++) { addSlot(new Slot(craftSlots, slot, 0, 0)); }
    }

    protected void slotsChanged(Player player, Container container) {
        if (container == craftSlots && player.level() instanceof ServerLevel level) {
            CraftingMenu.slotChangedCraftingGrid(this, level, player, craftSlots, resultSlots, null);
        }
    }

    public Slot getResultSlot() { return slots.get(0); }
}
