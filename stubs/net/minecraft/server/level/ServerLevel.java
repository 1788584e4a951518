// Stand-in for Minecraft's ServerLevel: the server's world, holding its recipes.
package net.minecraft.server.level;

import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final RecipeManager recipes = new RecipeManager();

    public ServerLevel() { super(false); }

    public RecipeManager recipeAccess() { return recipes; }
}
