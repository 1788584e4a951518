/*
 * Runs the mod once from the outside: it builds the mod from a config folder, prints its game-test
 * outcomes, then seats a server player and a client player, with the client's screen open, at
 * crafting menus that share container id 1. The given number of oak logs goes into the grid,
 * server ticks run until the client shows the result, and a shift-click crafts what it can before
 * a server stop.
 */
import java.nio.file.Path;

import io.github.melnovik.benchboost.BenchBoost;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Plays the host for BenchBoost: loads the mod as Forge does, runs its game tests, then one player at a
 * crafting table whose client has the menu's screen open. The argument is the number of oak logs.
 */
public final class BenchBoostExample {
    public static void main(final String[] args) {
        final BenchBoost mod = new BenchBoost(new FMLJavaModLoadingContext(BenchBoost.MOD_ID, Path.of("config")));
        for (final GameTestServer.Result result : GameTestServer.runTests(mod)) {
            System.out.println("game test " + result.name() + ": " + (result.failure() == null ? "PASS" : "FAIL " + result.failure()));
        }

        final ServerPlayer player = new ServerPlayer(new ServerLevel());
        final CraftingMenu menu = new CraftingMenu(1, player.getInventory(), ContainerLevelAccess.NULL);
        player.containerMenu = menu;
        final Player clientPlayer = new Player(new Level(true));
        // The client menu takes the server menu's id; the tests show that results sent for another
        // id do not reach it.
        final CraftingMenu clientMenu = new CraftingMenu(menu.containerId, clientPlayer.getInventory(), ContainerLevelAccess.NULL);
        clientPlayer.containerMenu = clientMenu;
        Minecraft.getInstance().gui.setScreen(new AbstractContainerScreen<>(clientMenu));

        // The client's clicks: the logs go into the grid's top-left cell, then on to its centre.
        final int logs = Integer.parseInt(args[0]);
        // Slot 0 is the result, 1–9 the grid (5 its centre) and 10–45 the inventory; a missing or
        // non-numeric argument throws before anything is placed.
        menu.slots.get(1).set(new ItemStack(Items.OAK_LOG, logs));
        menu.slots.get(5).set(menu.slots.get(1).remove(logs));
        System.out.println("grid: " + logs + " oak_log put into slot 1, then moved to slot 5");
        int ticks = 0;
        // Gives up after 20 ticks; the count printed is how many ticks the result took to reach
        // the client.
        while (!clientMenu.getResultSlot().hasItem() && ticks < 20) {
            TickEvent.ServerTickEvent.Post.BUS.post(new TickEvent.ServerTickEvent.Post());
            ticks++;
        }
        System.out.println("client shows after " + ticks + " server tick(s): " + clientMenu.getResultSlot().getItem());

        // Per the tests, this returns the last craft's output, so 10 logs print 4 planks while the
        // inventory gains 40.
        System.out.println("shift-click on the result gives: " + menu.quickMoveStack(player, 0));
        final int left = menu.slots.subList(1, 10).stream().map(Slot::getItem).mapToInt(ItemStack::getCount).sum();
        System.out.println("inventory: " + player.getInventory().countItem(Items.OAK_PLANKS) + " oak_planks; grid: " + left + " item(s) left");
        ServerStoppedEvent.BUS.post(new ServerStoppedEvent());
        System.out.println("server stopped");
    }
}
