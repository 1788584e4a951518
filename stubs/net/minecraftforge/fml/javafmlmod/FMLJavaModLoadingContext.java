// Stand-in for Forge's FMLJavaModLoadingContext: what the loader hands one mod as it constructs it.
package net.minecraftforge.fml.javafmlmod;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.logging.LogUtils;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

public final class FMLJavaModLoadingContext {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final String modId;
    private final Path configDirectory;

    public FMLJavaModLoadingContext(String modId, Path configDirectory) {
        this.modId = modId;
        this.configDirectory = configDirectory;
    }

    // Reads <config>/<modid>-<type>.toml when it exists; without it, or unreadable, every value is its default.
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        Path file = configDirectory.resolve(modId + "-" + type.extension() + ".toml");
        Config config = Config.inMemory();
        // A missing file is left missing here; Forge writes one that holds the defaults.
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                config = new TomlParser().parse(reader);
            } catch (IOException | ParsingException error) {
                LOGGER.warn("Could not read {}, using the defaults: {}", file, error.toString());
            }
        }
        spec.acceptConfig(config);
    }
}
