// Stand-in for Minecraft's client: the one client of this process and its gui.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Gui gui = new Gui();

    public static Minecraft getInstance() { return INSTANCE; }
}
