// Stand-in for Minecraft's GameTestHelper: what one game test sees of its server, its assertions and its schedule.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class GameTestHelper {
    private record Task(long dueTick, Runnable action) {}

    private final ServerLevel level = new ServerLevel();
    private final List<Task> tasks = new ArrayList<>();
    private long tick;
    private boolean succeeded;

    public ServerPlayer makeMockServerPlayer(boolean creative) { return new ServerPlayer(level); }

    /**
     * Throws AssertionError, where Minecraft's helper throws a GameTestAssertException.
     */
    public void assertTrue(boolean condition, String message) {
        if (!condition) { throw new AssertionError(message); }
    }

    public <N> void assertValueEqual(N expected, N actual, String name, String message) {
        if (!Objects.equals(expected, actual)) { throw new AssertionError(message + ": expected " + name + " " + expected + ", got " + actual); }
    }

    public void runAfterDelay(long ticks, Runnable action) { tasks.add(new Task(tick + ticks, action)); }

    public void succeed() { succeeded = true; }

    boolean succeeded() { return succeeded; }

    void tick() {
        tick++;
        for (Task task : List.copyOf(tasks)) {
            if (task.dueTick() <= tick) {
                tasks.remove(task);
                task.action().run();
            }
        }
    }
}
