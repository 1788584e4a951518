package io.github.melnovik.benchboost;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.gametest.framework.GameTestServer;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BenchBoostTest {
    @Test
    void ownGameTestPassesOnTheGameTestServer(@TempDir final Path configDirectory) {
        final BenchBoost mod = new BenchBoost(new FMLJavaModLoadingContext(BenchBoost.MOD_ID, configDirectory));

        assertEquals(List.of(new GameTestServer.Result("craftingOptimizationWorks", null)), GameTestServer.runTests(mod));
    }
}
