// Stand-in for Minecraft's Slot: one slot of a container, as a menu shows it.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int slot;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
    }

    public ItemStack getItem() { return container.getItem(slot); }

    public boolean hasItem() { return !getItem().isEmpty(); }

    public void set(ItemStack stack) { container.setItem(slot, stack); }

    public ItemStack remove(int amount) { return container.removeItem(slot, amount); }

    public void onTake(Player player, ItemStack stack) {}

    /**
     * No mayPickup check here, unlike Minecraft's Slot, which takes nothing when the player may
     * not pick up.
     */
    public ItemStack safeTake(int count, int limit, Player player) {
        ItemStack taken = remove(Math.min(count, limit));
        onTake(player, taken);
        return taken;
    }

    protected void checkTakeAchievements(ItemStack stack) {}

    protected void onSwapCraft(int amount) {}
}
