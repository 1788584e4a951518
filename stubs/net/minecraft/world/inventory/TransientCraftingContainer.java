// Stand-in for Minecraft's TransientCraftingContainer: a menu's grid, which tells the menu of each change.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class TransientCraftingContainer implements CraftingContainer {
    private final AbstractContainerMenu menu;
    private final int width;
    private final int height;
    private final NonNullList<ItemStack> items;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        this.menu = menu;
        this.width = width;
        this.height = height;
        this.items = NonNullList.withSize(width * height, ItemStack.EMPTY);
    }

    @Override
    public int getWidth() { return width; }

    @Override
    public int getHeight() { return height; }

    @Override
    public List<ItemStack> getItems() { return items; }

    @Override
    public int getContainerSize() { return items.size(); }

    /**
     * A slot past the end throws here, while Minecraft's version gives EMPTY for such an index.
     */
    @Override
    public ItemStack getItem(int slot) { return items.get(slot); }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        menu.slotsChanged(this);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack taken = CraftingContainer.super.removeItem(slot, amount);
        if (!taken.isEmpty()) { menu.slotsChanged(this); }
        return taken;
    }
}
