// Stand-in for Forge's ForgeConfigSpec: typed config values with defaults, read from a loaded TOML config.
package net.minecraftforge.common;

import java.util.function.Function;

import com.electronwill.nightconfig.core.Config;

import org.jetbrains.annotations.Nullable;

public final class ForgeConfigSpec {
    private @Nullable Config config;

    public void acceptConfig(Config config) { this.config = config; }

    public static final class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();

        public Builder comment(String... lines) {
            // Comments are for a written config file; this stand-in only reads one.
            return this;
        }

        /**
         * Nothing rewrites the file here; Forge corrects a missing, mistyped or out-of-range entry
         * to its default and saves the file.
         */
        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return new IntValue(spec, path, defaultValue,
                    raw -> raw instanceof Integer value && value >= min && value <= max ? value : null);
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return new BooleanValue(spec, path, defaultValue, raw -> raw instanceof Boolean value ? value : null);
        }

        public ForgeConfigSpec build() { return spec; }
    }

    public static class ConfigValue<T> {
        private final ForgeConfigSpec spec;
        private final String path;
        private final T defaultValue;
        private final Function<Object, T> validValue;

        ConfigValue(ForgeConfigSpec spec, String path, T defaultValue, Function<Object, T> validValue) {
            this.spec = spec;
            this.path = path;
            this.defaultValue = defaultValue;
            this.validValue = validValue;
        }

        // The file's value; the default where it is missing, of the wrong type or out of range.
        public T get() {
            if (spec.config == null) {
                throw new IllegalStateException("Cannot get config value " + path + " before the config is loaded");
            }
            T value = validValue.apply(spec.config.get(path));
            return value == null ? defaultValue : value;
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        IntValue(ForgeConfigSpec spec, String path, Integer defaultValue, Function<Object, Integer> validValue) {
            super(spec, path, defaultValue, validValue);
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ForgeConfigSpec spec, String path, Boolean defaultValue, Function<Object, Boolean> validValue) {
            super(spec, path, defaultValue, validValue);
        }
    }
}
