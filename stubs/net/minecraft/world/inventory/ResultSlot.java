// Stand-in for Minecraft's ResultSlot: the slot of a crafting menu that shows the result.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;

/**
 * Taking leaves the grid untouched here, while Minecraft's consumes the ingredients.
 */
public class ResultSlot extends Slot {
    public ResultSlot(Player player, CraftingContainer craftSlots, ResultContainer container,
            int slot, int x, int y) { super(container, slot, x, y); }
}
