/*
 * Lets code reach a menu's crafting grid and result container; callers check instanceof before
 * casting to it.
 */
package io.github.melnovik.benchboost.api;

import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultContainer;

public interface CraftingMenuAccess {
    CraftingContainer benchboost$getCraftingContainer();

    ResultContainer benchboost$getResultContainer();
}
