/*
 * Owns the benchboost:main channel, protocol 1, which carries one clientbound play message:
 * RecipeSyncMessage, handled by ClientRecipeSync.apply. register is synchronized and guarded by a
 * flag, so a second call does nothing; sendResult targets a single player.
 */
package io.github.melnovik.benchboost.network;

import io.github.melnovik.benchboost.BenchBoost;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

public final class BenchBoostNetwork {
    private static final int PROTOCOL_VERSION = 1;
    private static final SimpleChannel CHANNEL = ChannelBuilder.named(BenchBoost.id("main"))
            .networkProtocolVersion(PROTOCOL_VERSION)
            .simpleChannel();
    /**
     * Read and set only inside the synchronized register, so the play channel is built once.
     */
    private static boolean registered;

    private BenchBoostNetwork() {
    }

    public static synchronized void register() {
        if (registered) {
            return;
        }

        CHANNEL.play().clientbound()
                .addMain(RecipeSyncMessage.class, RecipeSyncMessage.CODEC, (message, context) -> ClientRecipeSync.apply(message))
                .build();

        registered = true;
    }

    public static void sendResult(final ServerPlayer player, final int containerId, final ItemStack output) {
        // The message constructor copies output, so the caller may keep changing its own stack.
        CHANNEL.send(new RecipeSyncMessage(containerId, output), PacketDistributor.PLAYER.with(player));
    }
}
