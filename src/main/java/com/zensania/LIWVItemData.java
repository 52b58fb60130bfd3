package com.zensania;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.item.Item;

/**
 * Per-Item settings kept only in static in-memory maps. Nothing in this class loads or saves them.
 */
public class LIWVItemData {
    private static final Map<Item, Double> itemWeights = new HashMap<>();
    private static final Map<Item, Double> itemVolumes = new HashMap<>();
    private static final Map<Item, Boolean> stackVolumeDisabled = new HashMap<>();

    // Set custom weight for a specific item
    public static void setItemWeight(Item item, double weight) {
        // put() replaces any earlier value. There is no range check here; only the commands bound
        // it.
        itemWeights.put(item, weight);
    }

    // Set custom volume for a specific item
    public static void setItemVolume(Item item, double volume) {
        itemVolumes.put(item, volume);
    }

    // Get the weight of an item, defaulting to 1.0 if no value is specified
    public static double getItemWeight(Item item) {
        // Items never set weigh 1.0, so unconfigured items still add to totals.
        return itemWeights.getOrDefault(item, 1.0);
    }

    // Get the volume of an item, defaulting to 1.0 if no value is specified
    public static double getItemVolume(Item item) {
        return itemVolumes.getOrDefault(item, 1.0);
    }

    // Set custom stack volume behavior for a specific item
    public static void setStackVolumeDisabled(Item item, boolean disabled) {
        stackVolumeDisabled.put(item, disabled);
    }

    // Check if the item's stack volume is disabled, defaulting to false if no value is specified
    public static boolean isStackVolumeDisabled(Item item) {
        // Defaulting to false means volume is multiplied by stack size unless an item is
        // explicitly marked.
        return stackVolumeDisabled.getOrDefault(item, false);
    }

    // Get all items that have custom weight settings
    public static Set<Item> getAllItems() {
        // Lists only items with a custom weight; items with only a volume or flag set are left
        // out. The key set is a live view of the map.
        return itemWeights.keySet();
    }
}
