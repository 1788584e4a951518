// Stand-in for Forge's SimpleChannel: clientbound messages, encoded, decoded as a copy and handed to this process's one client.
package net.minecraftforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class SimpleChannel {
    private record Registration<M>(StreamCodec<RegistryFriendlyByteBuf, M> codec, BiConsumer<M, PacketDistributor.PacketTarget> handler) {}

    private final Map<Class<?>, Registration<?>> messages = new HashMap<>();

    // Play and its clientbound direction are the only protocol here, so each step returns the channel.
    public SimpleChannel play() { return this; }

    public SimpleChannel clientbound() { return this; }

    public <M> SimpleChannel addMain(Class<M> type, StreamCodec<RegistryFriendlyByteBuf, M> codec,
            BiConsumer<M, PacketDistributor.PacketTarget> handler) {
        messages.put(type, new Registration<>(codec, handler));
        return this;
    }

    public SimpleChannel build() { return this; }

    @SuppressWarnings("unchecked")
    public <M> void send(M message, PacketDistributor.PacketTarget target) {
        Registration<M> registration = (Registration<M>) messages.get(message.getClass());
        if (registration == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        registration.codec().encode(buffer, message);
        // Handler gets the target and runs at once, unlike Forge's networked delivery with a
        // context.
        registration.handler().accept(registration.codec().decode(buffer), target);
    }
}
