/*
 * Checks that tasks put under keys that are equal but separate objects stay as two entries. It
 * also checks that drain passes a task's exception to the handler, still runs the other task, and
 * empties the queue.
 */
package io.github.melnovik.benchboost.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CoalescingUpdateQueueTest {
    @Test
    void equalKeysKeepTheirOwnTasksAndAFailingTaskLeavesTheOthersRunning() {
        final CoalescingUpdateQueue<List<String>> queue = new CoalescingUpdateQueue<>();
        final List<String> ran = new ArrayList<>();
        final List<RuntimeException> failures = new ArrayList<>();
        queue.put(new ArrayList<>(List.of("oak_log")), () -> {
            throw new IllegalStateException("broken recipe");
        });
        queue.put(new ArrayList<>(List.of("oak_log")), () -> ran.add("second grid"));
        assertEquals(2, queue.size());

        queue.drain(failures::add);
        assertEquals(List.of("second grid"), ran);
        assertEquals("broken recipe", failures.get(0).getMessage());
        assertEquals(0, queue.size());
    }
}
