// Stand-in for Minecraft's InventoryScreen: a 176x166 panel centred on the screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;

public class InventoryScreen extends Screen {
    private static final int X_SIZE = 176;
    private static final int Y_SIZE = 166;

    public int getGuiLeft() {
        return (width - X_SIZE) / 2;
    }

    public int getGuiTop() {
        return (height - Y_SIZE) / 2;
    }

    public int getXSize() {
        return X_SIZE;
    }
}
