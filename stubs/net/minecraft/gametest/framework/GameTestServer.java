// Stand-in for Minecraft's game-test server: runs a mod's @GameTest methods, each on server ticks, then stops.
package net.minecraft.gametest.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.gametest.GameTest;

import org.jetbrains.annotations.Nullable;

public final class GameTestServer {
    // A test's name, and why it failed, or null when it passed.
    public record Result(String name, @Nullable String failure) {}

    public static List<Result> runTests(Object mod) {
        List<Result> results = new ArrayList<>();
        for (Method method : mod.getClass().getMethods()) {
            GameTest test = method.getAnnotation(GameTest.class);
            if (test != null) { results.add(new Result(method.getName(), run(mod, method, test.maxTicks()))); }
        }
        ServerStoppedEvent.BUS.post(new ServerStoppedEvent());
        return results;
    }

    // Each tick posts the server tick event, then runs the test's tasks due; it passes once succeed() is called.
    private static @Nullable String run(Object mod, Method method, int maxTicks) {
        GameTestHelper helper = new GameTestHelper();
        try {
            method.invoke(mod, helper);
            for (int tick = 0; tick < maxTicks && !helper.succeeded(); tick++) {
                TickEvent.ServerTickEvent.Post.BUS.post(new TickEvent.ServerTickEvent.Post());
                helper.tick();
            }
            return helper.succeeded() ? null : "Did not succeed within " + maxTicks + " ticks";
        } catch (InvocationTargetException error) {
            return String.valueOf(error.getCause());
        } catch (ReflectiveOperationException | RuntimeException | AssertionError error) {
            return error.toString();
        }
    }
}
