package com.zensania;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.items.IItemHandlerModifiable;

import top.theillusivec4.curios.api.CuriosCapability;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/**
 * Stateless helpers that add up per-item weights from LIWVItemData. Each occupied slot counts its
 * item's weight once, whatever the stack count, and an item with no custom weight counts as 1.0.
 */
public class Armor {

    /**
     * Calculate the total weight of the player's worn armor
     * This includes standard armor (helmet, chestplate, leggings, boots) and any Curios items if the Curios mod is installed
     *
     * @param player The player whose armor weight should be calculated
     * @return The total weight of armor worn by the player
     */
    public static double calculateTotalArmorWeight(Player player) {
        // Four armor slots holding items with no custom weight give 4.0, plus whatever
        // calculateCuriosWeight returns.
        double totalWeight = 0;

        // Handle regular armor slots (helmet, chestplate, leggings, boots)
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) { // Check if the slot is an armor slot
                ItemStack armorItem = player.m_6844_(slot); // Get the armor item in the current slot
                if (!armorItem.m_41619_()) { // If the slot is not empty
                    double itemWeight = LIWVItemData.getItemWeight(armorItem.m_41720_()); // Get the weight of the item
                    totalWeight += itemWeight; // Add the weight of the item to the total weight
                }
            }
        }

        // Handle Curios armor slots (if Curios mod is loaded)
        totalWeight += calculateCuriosWeight(player);

        return totalWeight; // Return the total weight of the player's armor
    }

    /**
     * Calculate the weight of equipped items in the player's Curios slot
     * If the Curios mod is installed, this will check the player's Curios inventory for equipped items and add their weight
     *
     * @param player The player whose Curios slots are checked for weight
     * @return The total weight of equipped Curios items
     */
    public static double calculateCuriosWeight(Player player) {
        double curioWeight = 0;

        // If the Curios mod is loaded and the player has Curios inventory capability
        if (ModList.get().isLoaded("curios") && player.getCapability(CuriosCapability.INVENTORY).isPresent()) {
            // The capability is fetched a second time; orElse(null) and the null check below turn
            // a missing handler into a weight of 0.
            ICuriosItemHandler curiosCapability = player.getCapability(CuriosCapability.INVENTORY).orElse(null);
            if (curiosCapability != null) {
                IItemHandlerModifiable equippedCurios = curiosCapability.getEquippedCurios();
                if (equippedCurios != null) {
                    // Check each equipped Curios item and add its weight
                    for (int i = 0; i < equippedCurios.getSlots(); i++) {
                        // Curios items are weighed once per item, not multiplied by stack size,
                        // the same as the armor slots.
                        ItemStack curioItem = equippedCurios.getStackInSlot(i);
                        if (!curioItem.m_41619_()) {
                            double itemWeight = LIWVItemData.getItemWeight(curioItem.m_41720_()); // Get the weight of the Curios item
                            curioWeight += itemWeight; // Add the weight of the Curios item to the total curio weight
                        }
                    }
                }
            }
        }

        return curioWeight; // Return the total weight of equipped Curios items
    }
}
