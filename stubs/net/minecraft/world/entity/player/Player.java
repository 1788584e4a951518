// Stand-in for Minecraft's Player: its level, inventory and open menus, what it dropped, crafted and knows.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

public class Player {
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    public final List<ItemStack> dropped = new ArrayList<>();
    public final Set<RecipeHolder<?>> knownRecipes = new HashSet<>();
    // The crafted statistic: how many of each item this player crafted.
    public final Map<Item, Integer> crafted = new HashMap<>();
    private final Level level;
    private final Inventory inventory = new Inventory(this);

    public Player(Level level) {
        this.level = level;
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide(), this);
        this.containerMenu = inventoryMenu;
    }

    public Level level() { return level; }

    public Inventory getInventory() { return inventory; }

    /**
     * This only records the stack; Minecraft's Player drops it into the level as an item entity.
     */
    public void drop(ItemStack stack, boolean includeThrowerName) { dropped.add(stack); }

    public void triggerRecipeCrafted(RecipeHolder<?> recipe, List<ItemStack> items) {
        // Advancements are not kept by this stand-in.
    }

    public void awardRecipes(Collection<RecipeHolder<?>> recipes) { knownRecipes.addAll(recipes); }
}
