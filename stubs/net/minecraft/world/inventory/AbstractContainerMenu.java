// Stand-in for Minecraft's AbstractContainerMenu: a menu's slots, and moving stacks between them.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;

    protected AbstractContainerMenu(@Nullable MenuType<?> type, int containerId) { this.containerId = containerId; }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    /**
     * Empty in this stub; Minecraft's base version broadcasts the menu's changes.
     */
    public void slotsChanged(Container container) {}

    /**
     * Ignores each slot's mayPlace and own size limit, unlike Minecraft's moveItemStackTo, which
     * checks both before filling a slot.
     */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        List<Slot> targets = new ArrayList<>(slots.subList(start, end));
        if (reverse) { java.util.Collections.reverse(targets); }
        return moveInto(stack, targets);
    }

    // Merges into like stacks first, then fills empty slots; false when nothing moved.
    public static boolean moveInto(ItemStack stack, List<Slot> targets) {
        boolean moved = false;
        for (boolean merge : new boolean[] {true, false}) {
            for (Slot target : targets) {
                ItemStack held = target.getItem();
                int room = stack.getMaxStackSize() - held.getCount();
                if (stack.isEmpty() || room <= 0 || held.isEmpty() == merge
                        || merge && !ItemStack.isSameItemSameComponents(held, stack)) { continue; }
                ItemStack moving = stack.split(room);
                moving.grow(held.getCount());
                target.set(moving);
                moved = true;
            }
        }
        return moved;
    }
}
