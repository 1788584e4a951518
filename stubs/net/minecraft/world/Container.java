// Stand-in for Minecraft's Container: numbered item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    // Takes up to amount from the stack in the slot, which keeps the rest.
    default ItemStack removeItem(int slot, int amount) { return getItem(slot).split(amount); }

    default boolean isEmpty() {
        for (int slot = 0; slot < getContainerSize(); slot++) {
            if (!getItem(slot).isEmpty()) { return false; }
        }
        return true;
    }
}
