package io.github.melnovik.benchboost.util;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Stores at most one task per mutable object key. Re-queuing an already-pending
 * object intentionally replaces its task, ensuring each drain observes the
 * freshest immutable snapshot captured by the latest queued task.
 */
public final class CoalescingUpdateQueue<K> {
    /**
     * Keys are compared by identity, so a grid whose contents change still maps to its one pending
     * entry, and two distinct grids with equal contents never collapse into one.
     */
    private final Map<K, Runnable> pending = new IdentityHashMap<>();

    public synchronized void put(K key, Runnable task) {
        pending.put(Objects.requireNonNull(key, "key"), Objects.requireNonNull(task, "task"));
    }

    public synchronized int size() {
        return pending.size();
    }

    public synchronized void clear() {
        pending.clear();
    }

    /**
     * Tasks run in no guaranteed order. A RuntimeException from one task goes to the handler and
     * the remaining tasks still run.
     */
    public void drain(Consumer<? super RuntimeException> failureHandler) {
        Objects.requireNonNull(failureHandler, "failureHandler");
        List<Runnable> snapshot;
        // Copy and clear under the lock, then run outside it. A task that calls put lands in the
        // next drain instead of altering the map being iterated.
        synchronized (this) {
            snapshot = new ArrayList<>(pending.values());
            pending.clear();
        }

        for (Runnable task : snapshot) {
            try {
                task.run();
            } catch (RuntimeException error) {
                failureHandler.accept(error);
            }
        }
    }
}
