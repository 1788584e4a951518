// Stand-in for Forge's TickEvent: the end of each server tick.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.EventBus;

public final class TickEvent {
    public static final class ServerTickEvent {
        public static final class Post {
            public static final EventBus<Post> BUS = new EventBus<>();
        }
    }
}
