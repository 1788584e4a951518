/*
 * Defines the common config spec with two values, each read through a static getter: the number of
 * ticks between crafting-grid recipe updates (1 to 20, default 1), and whether to log stack traces
 * from failing third-party recipes (default false).
 */
package io.github.melnovik.benchboost;

import net.minecraftforge.common.ForgeConfigSpec;

public final class BenchBoostConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.IntValue GRID_UPDATE_INTERVAL = BUILDER
            .comment("Server ticks between crafting-grid recipe updates.",
                    "Duplicate changes to the same grid are coalesced; 1 gives vanilla-like responsiveness.")
            .defineInRange("gridUpdateInterval", 1, 1, 20);

    public static final ForgeConfigSpec.BooleanValue LOG_RECIPE_ERRORS = BUILDER
            .comment("Log full stack traces when a third-party recipe throws while BenchBoost processes it.")
            .define("logRecipeErrors", false);

    /**
     * Built after both definitions so that the spec contains them; a value defined after this line
     * would be left out.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    private BenchBoostConfig() {
    }

    public static int gridUpdateInterval() {
        return GRID_UPDATE_INTERVAL.get();
    }

    public static boolean logRecipeErrors() {
        return LOG_RECIPE_ERRORS.get();
    }
}
