/*
 * Mod entry point: the loader constructs this class, which registers the common config spec, the
 * network channel and the slot-update manager. It also builds namespaced identifiers. A game test
 * checks that the crafting mixins took effect on a player's inventory menu, and that
 * shift-clicking the result of a full oak-log stack crafts the whole stack.
 */
package io.github.melnovik.benchboost;

import com.mojang.logging.LogUtils;

import io.github.melnovik.benchboost.api.CraftingMenuAccess;
import io.github.melnovik.benchboost.network.BenchBoostNetwork;
import io.github.melnovik.benchboost.util.QuickCraftingContainer;
import io.github.melnovik.benchboost.util.QuickResultSlot;
import io.github.melnovik.benchboost.util.SlotUpdateManager;

import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.gametest.GameTest;

import org.slf4j.Logger;

@Mod(BenchBoost.MOD_ID)
public final class BenchBoost {
    public static final String MOD_ID = "benchboost";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Registration happens once, here at construction; BenchBoostNetwork.register also ignores any
     * second call.
     */
    public BenchBoost(final FMLJavaModLoadingContext context) {
        context.registerConfig(ModConfig.Type.COMMON, BenchBoostConfig.SPEC);
        BenchBoostNetwork.register();
        SlotUpdateManager.register();
    }

    /**
     * For example, id("main") gives benchboost:main, which is the network channel name.
     */
    public static Identifier id(final String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    @GameTest(maxTicks = 40)
    public void craftingOptimizationWorks(final GameTestHelper helper) {
        final ServerPlayer player = helper.makeMockServerPlayer(false);
        final InventoryMenu menu = player.inventoryMenu;
        helper.assertTrue(menu instanceof CraftingMenuAccess, "InventoryMenu is missing BenchBoost access");

        final CraftingMenuAccess access = (CraftingMenuAccess) menu;
        helper.assertTrue(access.benchboost$getCraftingContainer() instanceof QuickCraftingContainer, "BenchBoost crafting-container mixin was not applied");
        helper.assertTrue(menu.getResultSlot() instanceof QuickResultSlot, "BenchBoost result-slot mixin was not applied");

        // Slot 0 of the 2x2 grid gets 64 logs, and each log crafts into 4 planks.
        access.benchboost$getCraftingContainer().setItem(0, new ItemStack(Items.OAK_LOG, 64));
        // The assertions wait 3 ticks, so a grid change that is queued rather than applied at once
        // has had time to fill the result slot.
        helper.runAfterDelay(3L, () -> {
            helper.assertTrue(menu.getResultSlot().hasItem(), "Oak logs did not produce a crafting result");
            // Index 0 is the result slot, so this call goes through MixinInventoryMenu to
            // CraftingOptimizer.handleShiftCraft.
            menu.quickMoveStack(player, 0);
            helper.assertTrue(access.benchboost$getCraftingContainer().isEmpty(), "Batch crafting did not consume the input stack");
            // 64 logs at 4 planks each gives 256, so only a craft that used up the whole stack
            // passes.
            helper.assertValueEqual(256, player.getInventory().countItem(Items.OAK_PLANKS), "oak plank count", "Batch crafting produced the wrong number of items");
            helper.succeed();
        });
    }
}
