/*
 * Carries a container id and a result stack. The codec writes the id as a var-int and then the
 * stack with the optional codec, which also accepts an empty stack.
 */
package io.github.melnovik.benchboost.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public record RecipeSyncMessage(int containerId, ItemStack output) {
    public static final StreamCodec<RegistryFriendlyByteBuf, RecipeSyncMessage> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            RecipeSyncMessage::containerId,
            ItemStack.OPTIONAL_STREAM_CODEC,
            RecipeSyncMessage::output,
            RecipeSyncMessage::new);

    /**
     * Copying here covers both sendResult and decoding, so the record never shares a stack with
     * its source.
     */
    public RecipeSyncMessage {
        output = output.copy();
    }
}
