package com.zensania;

import com.mojang.datafixers.util.Either;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side only. Values come from LIWVItemData in this process.
 */
@Mod.EventBusSubscriber(modid = "iwv", value = Dist.CLIENT)
public class ItemDescriptionUpdater {

    // Event handler to add weight and volume information to item tooltips
    @SubscribeEvent
    public static void onItemTooltip(RenderTooltipEvent.GatherComponents event) {
        ItemStack stack = event.getItemStack();
        if (!stack.m_41619_()) {
            // Get the weight and volume of a single item
            double itemWeight = LIWVItemData.getItemWeight(stack.m_41720_());  // Get weight of a single item
            double itemVolume = LIWVItemData.getItemVolume(stack.m_41720_());  // Get volume of a single item
            int stackSize = stack.m_41613_();  // Get the stack size

            // Add description for a single item
            String volumeDescription = "Volume: " +  itemVolume + " vu";  // Display volume
            // Doubles are concatenated as-is, so an item with no custom values reads "Weight: 1.0
            // kg, Volume: 1.0 vu".
            MutableComponent singleItemDescription = Component.m_237113_("Weight: " + itemWeight + " kg, " + volumeDescription);
            event.getTooltipElements().add(Either.left(singleItemDescription)); // Add the single item's weight and volume to the tooltip

            // If there is more than one item, calculate the total weight and total volume
            if (stackSize > 1) {
                // Only stacks larger than one get the extra line. Weight always scales with count,
                // for example 0.5 kg × 16 = 8.0 kg.
                double totalWeight = itemWeight * stackSize;  // Total weight

                // Calculate the total volume, consider if stack volume is disabled
                double totalVolume = LIWVItemData.isStackVolumeDisabled(stack.m_41720_()) ? itemVolume : itemVolume * stackSize;
                String totalVolumeDescription = "Total Volume: " +  totalVolume + " vu";

                // Add description for the entire stack
                MutableComponent stackItemDescription = Component.m_237113_("Total: " + totalWeight + " kg, " + totalVolumeDescription);
                event.getTooltipElements().add(Either.left(stackItemDescription));  // Add the total weight and volume to the tooltip
            }
        }
    }
}
