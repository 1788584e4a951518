// Stand-in for Forge's ChannelBuilder: this process is both sides of one connection, so name and version always agree.
package net.minecraftforge.network;

import net.minecraft.resources.Identifier;

public final class ChannelBuilder {
    public static ChannelBuilder named(Identifier name) { return new ChannelBuilder(); }

    /**
     * Ignored; Forge compares it.
     */
    public ChannelBuilder networkProtocolVersion(int version) { return this; }

    public SimpleChannel simpleChannel() { return new SimpleChannel(); }
}
