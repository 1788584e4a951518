/*
 * Each test builds a server player with a crafting-table menu (container id 1) open, loads the mod
 * from a config written to a temporary folder, and registers a dust recipe that throws on thin
 * stacks. Tests change grid slots directly and post server tick events so the mod's queued grid
 * updates run. They then check the result container, the inventory, the player's statistics and
 * known recipes, what a client menu receives, and what reaches standard error.
 */
package io.github.melnovik.benchboost;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.github.melnovik.benchboost.network.BenchBoostNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Builds the mod as Forge's loader does, then plays a player at a crafting table. */
class BenchBoostTest {
    static final Item DUST = new Item("dust", null);

    /** Outside net.minecraft: one stack of dust gives as many planks as it holds, and throws below three. */
    static final class DustRecipe implements CraftingRecipe {
        /**
         * A special recipe is left out of the player's known recipes, as the awards test shows.
         */
        final boolean special;
        /**
         * Incremented before the size check, so failed assembles count too.
         */
        int assembled;

        DustRecipe(final boolean special) {
            this.special = special;
        }

        @Override
        public boolean matches(final CraftingInput input, final Level level) {
            // Dust alone matches, whatever its stack size in these tests; any other item in the
            // grid changes the counts and fails the match.
            return input.stackedContents().counts().equals(Map.of(DUST, 1));
        }

        @Override
        public ItemStack assemble(final CraftingInput input) {
            assembled++;
            // Output follows the stack size, so a batch from 5 dust crafts 5, 4 and 3 planks and
            // then throws at 2.
            final int count = input.items().get(0).getCount();
            if (count < 3) {
                throw new IllegalStateException("dust too thin");
            }
            return planks(count);
        }

        @Override
        public boolean isSpecial() {
            return special;
        }
    }

    @TempDir Path configDirectory;
    /**
     * JUnit makes a new instance for each test, so every test starts with a fresh level, player
     * and grid.
     */
    ServerLevel level = new ServerLevel();
    ServerPlayer player = new ServerPlayer(level);
    CraftingMenu menu = new CraftingMenu(1, player.getInventory(), ContainerLevelAccess.NULL);
    ResultContainer result = (ResultContainer) menu.getResultSlot().container;
    DustRecipe dust = new DustRecipe(false);

    @BeforeEach
    void openCraftingTable() throws IOException {
        loadMod("");
        // Drops any update left queued by an earlier test and restarts the tick count that the
        // update interval runs from.
        ServerStoppedEvent.BUS.post(new ServerStoppedEvent());
        // Only the player's open menu is recomputed, so the crafting table must be it.
        player.containerMenu = menu;
        level.recipeAccess().recipes.add(new RecipeHolder<>(BenchBoost.id("dust"), dust));
    }

    void loadMod(final String config) throws IOException {
        // Each call overwrites the one config file and builds a new mod, whose settings then
        // replace the earlier ones; an empty file gives the defaults, with results after one tick.
        Files.writeString(configDirectory.resolve("benchboost-common.toml"), config);
        new BenchBoost(new FMLJavaModLoadingContext(BenchBoost.MOD_ID, configDirectory));
    }

    void setGrid(final int slot, final Item item, final int count) {
        // Menu slot 0 is the result, 1–9 the grid, and 10–45 the main inventory.
        menu.slots.get(slot).set(new ItemStack(item, count));
    }

    /** The player's client, with a screen of the same crafting menu open. */
    static ResultContainer openClientScreen() {
        // A client-side level with the same container id 1 as the server menu, so results sent for
        // that menu land here.
        final CraftingMenu clientMenu = new CraftingMenu(1, new Player(new Level(true)).getInventory(), ContainerLevelAccess.NULL);
        Minecraft.getInstance().gui.setScreen(new AbstractContainerScreen<>(clientMenu));
        return (ResultContainer) clientMenu.getResultSlot().container;
    }

    static void tick(final int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            // Each event ends one server tick, which is when queued grid updates run.
            TickEvent.ServerTickEvent.Post.BUS.post(new TickEvent.ServerTickEvent.Post());
        }
    }

    static ItemStack planks(final int count) {
        return new ItemStack(Items.OAK_PLANKS, count);
    }

    @Test
    void ownGameTestPassesOnTheGameTestServer() {
        final BenchBoost mod = new BenchBoost(new FMLJavaModLoadingContext(BenchBoost.MOD_ID, configDirectory));

        assertEquals(List.of(new GameTestServer.Result("craftingOptimizationWorks", null)), GameTestServer.runTests(mod));
    }

    @Test
    void shiftClickCraftsTheWholeGridIntoTheInventoryOrNothingWithoutRoom() {
        setGrid(5, Items.OAK_LOG, 10);
        tick(1);
        // The result slot is index 0; shift-click returns one craft's 4 planks while ten crafts
        // put 40 in the inventory.
        assertTrue(ItemStack.matches(planks(4), menu.quickMoveStack(player, 0)));
        assertEquals(40, menu.slots.subList(10, 46).stream().map(Slot::getItem).mapToInt(ItemStack::getCount).sum());
        assertTrue(menu.slots.subList(1, 10).stream().noneMatch(Slot::hasItem));

        final Item stone = new Item("stone", null);
        // With every inventory slot full, the craft is refused outright and all 3 logs stay.
        menu.slots.subList(10, 46).forEach(slot -> slot.set(new ItemStack(stone, 64)));
        setGrid(5, Items.OAK_LOG, 3);
        tick(1);
        assertTrue(menu.quickMoveStack(player, 0).isEmpty());
        assertEquals(3, menu.slots.get(5).getItem().getCount());
    }

    @Test
    void resultReachesOnlyTheClientMenuWithTheSameContainerId() {
        final ResultContainer clientResult = openClientScreen();
        setGrid(1, Items.OAK_LOG, 2);
        tick(1);
        assertTrue(ItemStack.matches(planks(4), clientResult.getItem(0)));

        // Id 2 matches no client menu, so the client keeps its planks.
        BenchBoostNetwork.sendResult(player, 2, ItemStack.EMPTY);
        assertTrue(ItemStack.matches(planks(4), clientResult.getItem(0)));
    }

    @Test
    void configFileSetsTheIntervalCountedFromServerStartAndStopDropsPendingUpdates() throws IOException {
        loadMod("gridUpdateInterval = 3\nlogRecipeErrors = true");
        assertTrue(BenchBoostConfig.logRecipeErrors());
        setGrid(1, Items.OAK_LOG, 1);
        tick(2);
        // The stop drops the update queued by the one log, so three more ticks still show no
        // result.
        ServerStoppedEvent.BUS.post(new ServerStoppedEvent());
        tick(3);
        assertFalse(menu.getResultSlot().hasItem());
        // The count restarts at the stop: this change, made after tick 3, shows nothing through
        // tick 5 and appears on tick 6.
        setGrid(1, Items.OAK_LOG, 2);
        tick(2);
        assertFalse(menu.getResultSlot().hasItem());
        tick(1);
        assertTrue(menu.getResultSlot().hasItem());

        // Zero and a non-number are both rejected, leaving the interval at 1.
        for (final String invalid : List.of("0", "\"fast\"")) {
            loadMod("gridUpdateInterval = " + invalid);
            assertEquals(1, BenchBoostConfig.gridUpdateInterval());
        }
    }

    @Test
    void changesWithinOneIntervalRecomputeOnceAndClosedMenusAreLeftAlone() {
        // Only the last of three changes before a tick, 4 dust, is assembled: one call, 4 planks.
        setGrid(1, Items.OAK_LOG, 5);
        setGrid(1, DUST, 3);
        setGrid(1, DUST, 4);
        tick(1);
        assertEquals(1, dust.assembled);
        assertTrue(ItemStack.matches(planks(4), result.getItem(0)));

        // Back on the inventory menu the table is closed, so its grid changes are not recomputed.
        player.containerMenu = player.inventoryMenu;
        setGrid(1, DUST, 5);
        tick(1);
        assertTrue(ItemStack.matches(planks(4), result.getItem(0)));
    }

    @Test
    void sameVanillaResultIsNotSentAgainButAChangedModdedOneIs() {
        final ResultContainer clientResult = openClientScreen();
        setGrid(1, Items.OAK_LOG, 1);
        tick(1);
        clientResult.setItem(0, ItemStack.EMPTY);
        // Two logs give the same 4 planks as one, so nothing is resent and the locally cleared
        // client stays empty.
        setGrid(1, Items.OAK_LOG, 2);
        tick(1);
        assertTrue(clientResult.getItem(0).isEmpty());

        setGrid(1, DUST, 3);
        tick(1);
        setGrid(1, DUST, 4);
        tick(1);
        assertTrue(ItemStack.matches(planks(4), clientResult.getItem(0)));
    }

    @Test
    void takingTheResultConsumesOneOfEachAwardsNonSpecialRecipesAndHidesAStaleResult() {
        final Item bucket = new Item("bucket", null);
        final Item milk = new Item("milk_bucket", bucket);
        final RecipeHolder<CraftingRecipe> milkPlanks = new RecipeHolder<>(BenchBoost.id("milk_planks"),
                new ShapelessRecipe(planks(4), List.of(milk, Items.OAK_LOG)));
        level.recipeAccess().recipes.add(milkPlanks);
        setGrid(1, milk, 1);
        setGrid(2, Items.OAK_LOG, 3);
        tick(1);
        // One take uses one of each input: the milk leaves its bucket, 3 logs become 2, and 4
        // planks are counted as crafted.
        assertTrue(ItemStack.matches(planks(4), menu.getResultSlot().safeTake(64, 64, player)));
        assertTrue(ItemStack.matches(new ItemStack(bucket, 1), menu.slots.get(1).getItem()));
        assertEquals(2, menu.slots.get(2).getItem().getCount());
        assertEquals(4, player.crafted.get(Items.OAK_PLANKS));
        assertEquals(Set.of(milkPlanks), player.knownRecipes);
        // Bucket and logs no longer match, so the slot hides the result while the container, read
        // directly, still holds it.
        assertFalse(menu.getResultSlot().hasItem());
        assertFalse(result.getItem(0).isEmpty());

        // Placed ahead of the plain dust recipe; taking its result teaches nothing new.
        level.recipeAccess().recipes.add(0, new RecipeHolder<>(BenchBoost.id("special_dust"), new DustRecipe(true)));
        menu.slots.get(1).set(ItemStack.EMPTY);
        setGrid(2, DUST, 3);
        tick(1);
        menu.getResultSlot().safeTake(64, 64, player);
        assertEquals(Set.of(milkPlanks), player.knownRecipes);
    }

    @Test
    void aThrowingRecipeEndsTheBatchKeepingEarlierCraftsAndClearsTheResult() throws IOException {
        final PrintStream standardError = System.err;
        final ByteArrayOutputStream logged = new ByteArrayOutputStream();
        // Captured with auto-flush so every logged line lands in the buffer; the finally block
        // restores it.
        System.setErr(new PrintStream(logged, true));
        try {
            setGrid(1, DUST, 5);
            tick(1);
            // Crafts of 5, 4 and 3 planks succeed, 12 in all; assembling from 2 dust throws,
            // ending the batch with the last good craft returned.
            assertTrue(ItemStack.matches(planks(3), menu.quickMoveStack(player, 0)));
            assertEquals(12, player.getInventory().countItem(Items.OAK_PLANKS));
            assertEquals(2, menu.slots.get(1).getItem().getCount());
            assertTrue(result.getItem(0).isEmpty());
            assertNull(result.getRecipeUsed());
            // With logging off, two lines carry the message and none is a stack-trace frame, which
            // starts with a tab and "at".
            assertEquals(2, logged.toString().lines().filter(line -> line.contains("dust too thin")).count());
            assertFalse(logged.toString().contains("\tat "));

            logged.reset();
            loadMod("logRecipeErrors = true");
            setGrid(1, DUST, 5);
            tick(1);
            menu.quickMoveStack(player, 0);
            // Each of the two failures logs its exception's own line, then the stack trace.
            assertEquals(2, logged.toString().lines().filter(line -> line.endsWith("IllegalStateException: dust too thin")).count());
            assertTrue(logged.toString().contains("\tat "));
        } finally {
            System.setErr(standardError);
        }
    }
}
