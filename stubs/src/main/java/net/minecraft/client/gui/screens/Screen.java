// Stand-in for Minecraft's Screen: a 427x240 screen.
package net.minecraft.client.gui.screens;

public class Screen {
    public final int width = 427;
    public final int height = 240;
}
