// Stand-in for Minecraft's Screen: something the client shows.
package net.minecraft.client.gui.screens;

public class Screen {
}
