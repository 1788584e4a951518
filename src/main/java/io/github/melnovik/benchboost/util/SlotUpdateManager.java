/*
 * Holds at most one pending result update per crafting grid, keyed by container identity, and runs
 * these updates on the server tick. A ServerTickEvent listener counts ticks and drains the queue
 * every gridUpdateInterval ticks. Each failure goes to a logger so that other grids still update.
 * Stopping the server clears both the queue and the counter.
 */
package io.github.melnovik.benchboost.util;

import io.github.melnovik.benchboost.BenchBoost;
import io.github.melnovik.benchboost.BenchBoostConfig;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

/**
 * Coalesces live crafting-grid updates and processes them at the configured
 * tick interval. Queuing the same grid repeatedly replaces its pending job
 * with the newest one.
 */
public final class SlotUpdateManager {
    private static final CoalescingUpdateQueue<QuickCraftingContainer> UPDATES =
            new CoalescingUpdateQueue<>();
    private static long serverTicks;
    private static boolean registered;

    private SlotUpdateManager() {}

    public static synchronized void register() {
        // Guards against adding the listeners twice when register is called again.
        if (registered) return;
        TickEvent.ServerTickEvent.Post.BUS.addListener(SlotUpdateManager::onServerTick);
        ServerStoppedEvent.BUS.addListener(SlotUpdateManager::onServerStopped);
        registered = true;
    }

    public static void queue(Level level, Player player, AbstractContainerMenu menu,
            QuickCraftingContainer craftingContainer, ResultContainer resultContainer) {
        if (level instanceof ServerLevel serverLevel) {
            // A later queue call for the same container replaces this job, so only the newest
            // level, player and menu captured for it run.
            UPDATES.put(craftingContainer, () -> CraftingOptimizer.updateResult(
                    serverLevel, player, menu, craftingContainer, resultContainer));
        }
    }

    private static void onServerTick(TickEvent.ServerTickEvent.Post event) {
        serverTicks++;
        // With an interval of 4, updates run on ticks 4, 8, 12 and so on; between those ticks,
        // changes just accumulate.
        if (serverTicks % BenchBoostConfig.gridUpdateInterval() != 0L) return;

        UPDATES.drain(error -> BenchBoost.LOGGER.error(
                "A queued crafting update failed; other crafting grids will continue updating", error));
    }

    private static void onServerStopped(ServerStoppedEvent event) {
        // Pending updates belong to the stopped server.
        UPDATES.clear();
        serverTicks = 0L;
    }
}
