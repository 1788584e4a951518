// Stand-in for Forge's ForgeEventFactory: the crafting event, which no listener here observes.
package net.minecraftforge.event;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class ForgeEventFactory {
    /**
     * Posts nothing; Forge posts an ItemCraftedEvent.
     */
    public static void firePlayerCraftingEvent(Player player, ItemStack crafted, Container grid) {}
}
