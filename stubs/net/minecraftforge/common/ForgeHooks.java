// Stand-in for Forge's ForgeHooks: the player who is crafting right now, if any.
package net.minecraftforge.common;

import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

public final class ForgeHooks {
    private static @Nullable Player craftingPlayer;

    public static void setCraftingPlayer(@Nullable Player player) { craftingPlayer = player; }
}
