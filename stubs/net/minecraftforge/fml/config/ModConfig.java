// Stand-in for Forge's ModConfig: the kinds of a mod's config.
package net.minecraftforge.fml.config;

import java.util.Locale;

public final class ModConfig {
    public enum Type {
        COMMON;

        public String extension() { return name().toLowerCase(Locale.ROOT); }
    }
}
