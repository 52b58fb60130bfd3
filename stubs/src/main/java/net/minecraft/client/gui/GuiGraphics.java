// Stand-in for Minecraft's GuiGraphics: prints each text drawn with its place, colour and scale.
package net.minecraft.client.gui;

import java.util.function.Consumer;

import com.mojang.blaze3d.vertex.PoseStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final Consumer<String> screen;

    public GuiGraphics(Consumer<String> screen) {
        this.screen = screen;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280488_(Font font, String text, int x, int y, int colour) {
        screen.accept(String.format("%s at %d,%d #%06X scale %s", text, x, y, colour, pose.scale()));
    }
}
