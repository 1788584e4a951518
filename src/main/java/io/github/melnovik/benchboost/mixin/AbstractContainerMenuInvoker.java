/*
 * Mixin invoker that lets other code call AbstractContainerMenu's protected moveItemStackTo by
 * casting any menu to this interface.
 */
package io.github.melnovik.benchboost.mixin;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = AbstractContainerMenu.class, remap = false)
public interface AbstractContainerMenuInvoker {
    @Invoker("moveItemStackTo")
    boolean benchboost$moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection);
}
