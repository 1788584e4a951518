// Stand-in for Minecraft's Inventory: 36 main slots, then 4 armour slots and the off-hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int MAIN_SIZE = 36;
    public final Player player;
    private final NonNullList<ItemStack> items = NonNullList.withSize(MAIN_SIZE + 5, ItemStack.EMPTY);

    public Inventory(Player player) { this.player = player; }

    @Override
    public int getContainerSize() { return items.size(); }

    @Override
    public ItemStack getItem(int slot) { return items.get(slot); }

    @Override
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    public boolean add(ItemStack stack) {
        List<Slot> main = new ArrayList<>();
        for (int slot = 0; slot < MAIN_SIZE; slot++) { main.add(new Slot(this, slot, 0, 0)); }
        AbstractContainerMenu.moveInto(stack, main);
        return stack.isEmpty();
    }

    public int countItem(Item item) {
        return items.stream().filter(stack -> !stack.isEmpty() && stack.getItem() == item).mapToInt(ItemStack::getCount).sum();
    }
}
