package com.zensania.ui;

import com.zensania.Armor;
import com.zensania.LIWVItemData;
import com.zensania.LIWVMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered only on the client.
 */
@Mod.EventBusSubscriber(modid = "iwv", value = Dist.CLIENT)
public class InventoryUI {

    /**
     * Post-render, so the text is drawn on top of the finished inventory screen.
     */
    @SubscribeEvent
    public static void onRenderInventory(ScreenEvent.Render.Post event) {
        // Check if the current screen is the player inventory screen
        if (event.getScreen() instanceof InventoryScreen) {
            Minecraft minecraft = Minecraft.m_91087_();
            LocalPlayer player = minecraft.f_91074_;

            if (player != null) {
                // Calculate total weight and volume
                double totalWeight = calculateTotalWeight(player);
                // Limits come from the same static maps the tick handler uses in this process.
                double maxWeight = LIWVMod.getPlayerWeight(player.m_20148_());
                double totalVolume = calculateTotalVolume(player);
                double maxVolume = LIWVMod.getPlayerVolume(player.m_20148_());

                // Draw the weight and volume on the screen
                drawInventoryLoad((InventoryScreen) event.getScreen(), event.getGuiGraphics(),
                        totalWeight, maxWeight, totalVolume, maxVolume);
            }
        }
    }


    /**
     * Weight as shown on screen. Worn items and Curios slots go through Armor rather than being
     * looped over here.
     */
    public static double calculateTotalWeight(Player player) {
        double totalWeight = 0;

        // Calculate weight for each item in the player's inventory
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!stack.m_41619_()) {
                double itemWeight = LIWVItemData.getItemWeight(stack.m_41720_());
                int stackSize = stack.m_41613_();
                totalWeight += itemWeight * stackSize;
            }
        }

        // Add weight from armor items using Armor class
        totalWeight += Armor.calculateTotalArmorWeight(player);

        // Add weight from Curios slots using Armor class
        totalWeight += Armor.calculateCuriosWeight(player);

        // Add weight from the off-hand item
        ItemStack offhandItem = player.m_21206_();
        if (!offhandItem.m_41619_()) {
            double offhandWeight = LIWVItemData.getItemWeight(offhandItem.m_41720_());
            int offhandStackSize = offhandItem.m_41613_();
            totalWeight += offhandWeight * offhandStackSize;
        }

        return totalWeight;
    }


    public static double calculateTotalVolume(Player player) {
        double totalVolume = 0;

        // Calculate volume for each item in the player's inventory
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!stack.m_41619_()) {
                double itemVolume = LIWVItemData.getItemVolume(stack.m_41720_());
                int stackSize = stack.m_41613_();
                totalVolume += itemVolume * stackSize;
            }
        }

        // Include off-hand item volume
        ItemStack offhandItem = player.m_21206_();
        if (!offhandItem.m_41619_()) {
            double offhandVolume = LIWVItemData.getItemVolume(offhandItem.m_41720_());
            int offhandStackSize = offhandItem.m_41613_();
            totalVolume += offhandVolume * offhandStackSize;
        }

        return totalVolume;
    }


    // Draw the weight and volume info on the inventory screen with custom scaling
    private static void drawInventoryLoad(InventoryScreen inventory, GuiGraphics guiGraphics, double totalWeight, double maxWeight, double totalVolume, double maxVolume) {
        // Get GUI position properties
        int guiLeft = inventory.getGuiLeft();
        int guiTop = inventory.getGuiTop();
        int xSize = inventory.getXSize();

        // Positioning for the text
        int xPosition = guiLeft + xSize - 60;
        // The text goes 60 pixels in from the right edge and 20 pixels above the panel.
        int yPosition = guiTop - 20;

        // Calculate the percentage of inventory filled for weight and volume
        double weightPercentage = totalWeight / maxWeight;
        double volumePercentage = totalVolume / maxVolume;

        // Determine the color based on weight and volume percentages
        int weightColor = getColorForPercentage(weightPercentage);
        int volumeColor = getColorForPercentage(volumePercentage);

        // Scale down the text by modifying the GUI scale
        guiGraphics.m_280168_().m_85836_();  // Save current transformation state
        // This scale must be paired with the pop below, or later drawing stays shrunk.
        guiGraphics.m_280168_().m_85841_(0.8F, 0.8F, 0.8F);  // Scale to 80%

        // Prepare weight and volume text, formatted to one decimal place
        String weightText = String.format("%.1f / %.1f kg", totalWeight, maxWeight);
        String volumeText = String.format("%.1f / %.1f vu", totalVolume, maxVolume);

        // Draw the weight and volume text with their respective colors
        guiGraphics.m_280488_(Minecraft.m_91087_().f_91062_, weightText, (int) (xPosition / 0.8), (int) (yPosition / 0.8), weightColor);
        guiGraphics.m_280488_(Minecraft.m_91087_().f_91062_, volumeText, (int) (xPosition / 0.8), (int) ((yPosition + 10) / 0.8), volumeColor);

        guiGraphics.m_280168_().m_85849_();  // Restore the previous transformation state
    }


    // Helper method to choose color based on percentage filled
    private static int getColorForPercentage(double percentage) {
        if (percentage < 0.7) {
            return 0x00FF00;  // Green for less than 70%
        } else if (percentage < 0.77) {
            return 0xFFFF00;  // Yellow for 70% to 77%
        } else if (percentage < 0.9) {
            return 0xFFA500;  // Orange for 77% to 90%
        } else {
            return 0xFF0000;  // Red for 90% or more
        }
    }
}
