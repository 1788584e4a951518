// Stand-in for Minecraft's InventoryMenu: slots 0 result, 1-4 grid, 5-8 armour, 9-44 inventory, 45 off-hand.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractCraftingMenu {
    private final Player owner;

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0, 2, 2);
        this.owner = owner;
        addCraftingSlots(owner);
        for (int slot : new int[] {39, 38, 37, 36}) {
            addSlot(new Slot(inventory, slot, 0, 0));
        }
        // The hotbar lands at menu slots 9-17 here; Minecraft adds inventory 9-35 first, so its
        // hotbar is 36-44.
        for (int slot = 0; slot < Inventory.MAIN_SIZE; slot++) { addSlot(new Slot(inventory, slot, 0, 0)); }
        addSlot(new Slot(inventory, 40, 0, 0));
    }

    @Override
    public void slotsChanged(Container container) { slotsChanged(owner, container); }

    @Override
    public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
}
