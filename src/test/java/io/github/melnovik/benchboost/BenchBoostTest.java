package io.github.melnovik.benchboost;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import io.github.melnovik.benchboost.network.BenchBoostNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Builds the mod as Forge's loader does, then plays a player at a crafting table. */
class BenchBoostTest {
    @TempDir Path configDirectory;
    ServerPlayer player;
    CraftingMenu menu;

    @BeforeEach
    void openCraftingTable() {
        new BenchBoost(new FMLJavaModLoadingContext(BenchBoost.MOD_ID, configDirectory));
        ServerStoppedEvent.BUS.post(new ServerStoppedEvent());
        player = new ServerPlayer(new ServerLevel());
        menu = new CraftingMenu(1, player.getInventory(), ContainerLevelAccess.NULL);
        player.containerMenu = menu;
    }

    static void tick(final int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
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
        menu.slots.get(5).set(new ItemStack(Items.OAK_LOG, 10));
        tick(1);
        assertTrue(ItemStack.matches(planks(4), menu.quickMoveStack(player, 0)));
        assertEquals(40, menu.slots.subList(10, 46).stream().map(Slot::getItem).mapToInt(ItemStack::getCount).sum());
        assertTrue(menu.slots.subList(1, 10).stream().noneMatch(Slot::hasItem));

        final Item stone = new Item("stone", null);
        menu.slots.subList(10, 46).forEach(slot -> slot.set(new ItemStack(stone, 64)));
        menu.slots.get(5).set(new ItemStack(Items.OAK_LOG, 3));
        tick(1);
        assertTrue(menu.quickMoveStack(player, 0).isEmpty());
        assertEquals(3, menu.slots.get(5).getItem().getCount());
    }

    @Test
    void resultReachesOnlyTheClientMenuWithTheSameContainerId() {
        final CraftingMenu clientMenu = new CraftingMenu(1, new Player(new Level(true)).getInventory(), ContainerLevelAccess.NULL);
        Minecraft.getInstance().gui.setScreen(new AbstractContainerScreen<>(clientMenu));
        menu.slots.get(1).set(new ItemStack(Items.OAK_LOG, 2));
        tick(1);
        assertTrue(ItemStack.matches(planks(4), clientMenu.getResultSlot().getItem()));

        BenchBoostNetwork.sendResult(player, 2, ItemStack.EMPTY);
        assertTrue(ItemStack.matches(planks(4), clientMenu.getResultSlot().getItem()));
    }
}
