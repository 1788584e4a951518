// Stand-in for Forge's PacketDistributor: whom a message goes to.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget with(T target) { return new PacketTarget(target); }

    public record PacketTarget(Object target) {}
}
