// Stand-in for Minecraft's MenuType: the kind of a menu.
package net.minecraft.world.inventory;

public final class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<CraftingMenu> CRAFTING = new MenuType<>();

}
