/*
 * Writes a datapack folder into the world's datapacks directory when the server starts.
 * onServerStarting calls init, which stores the folder in dataPackPath and makes sure the folder,
 * pack.mcmeta and item_data.json exist. It then fills item_data.json with every registered item's
 * weight, volume and stack-volume flag, read from LIWVItemData. dataPackPath is the only shared
 * state, and saveItemData relies on init having set it.
 */
package com.zensania;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The annotation puts this class on the Forge event bus under mod id iwv, so onServerStarting is
 * found without being registered by hand.
 */
@Mod.EventBusSubscriber(modid = "iwv")
public class DataPackManager {
    private static final String DATA_PACK_NAME = "IWV_ItemData_Datapack";
    private static final String DATA_FILE_NAME = "item_data.json";
    private static final String PACK_META_FILE_NAME = "pack.mcmeta";
    /**
     * Null until init runs, and saveItemData uses it directly, so saveItemData must not be called
     * before init.
     */
    private static Path dataPackPath;

    // Initialize data pack
    public static void init(MinecraftServer server) {
        // Only computes the path, which is the m_129843_ result followed by
        // datapacks/IWV_ItemData_Datapack; nothing is created on disk here.
        dataPackPath = server.m_129843_(LevelResource.f_78182_).resolve("datapacks").resolve(DATA_PACK_NAME);
        // createDataPack must run first so the folder exists when saveItemData opens its
        // FileWriter, because FileWriter does not create parent directories.
        createDataPack();
        saveItemData();
    }

    // Create the data pack directory and necessary files
    private static void createDataPack() {
        File dataPackDir = dataPackPath.toFile();
        if (!dataPackDir.exists()) {
            // If mkdirs fails, nothing is printed here, and the later writes fail with
            // IOExceptions that are only printed.
            if (dataPackDir.mkdirs()) {
                System.out.println("Data pack directory created: " + dataPackDir);
            }
        } else {
            System.out.println("Data pack directory already exists: " + dataPackDir);
        }

        // Create pack.mcmeta file
        createPackMeta(dataPackDir);

        // Create data file
        File dataFile = new File(dataPackDir, DATA_FILE_NAME);
        // The empty file is made only when it is absent, and saveItemData replaces its content
        // right after in the init sequence.
        if (!dataFile.exists()) {
            try {
                if (dataFile.createNewFile()) {
                    System.out.println("Data file created: " + dataFile);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("Data file already exists: " + dataFile);
        }
    }

 // Create pack.mcmeta file to ensure the data pack is recognized by Minecraft
    private static void createPackMeta(File dataPackDir) {
    JsonObject packMeta = new JsonObject();
    // The format number is written as given, and the file is rewritten on every start, so any
    // edits to it are lost.
    packMeta.addProperty("pack_format", 10);
    packMeta.addProperty("description", "IWV Data Pack for item weight and volume.");

    try (FileWriter writer = new FileWriter(new File(dataPackDir, PACK_META_FILE_NAME))) {
        writer.write(packMeta.toString());
        System.out.println("Pack metadata created: " + PACK_META_FILE_NAME);
    } catch (IOException e) {
        e.printStackTrace();
    }
    }

    // Save item data to item_data.json, including weight, volume, and stack volume disabled status
    public static void saveItemData() {
        JsonArray itemDataArray = new JsonArray();
        // Every registered item gets an entry, including items with no custom values, which are
        // written with LIWVItemData's defaults: weight 1.0, volume 1.0 and stackVolumeDisabled
        // false.
        for (Item item : ForgeRegistries.ITEMS) {
            if (item != null) {
                JsonObject itemData = new JsonObject();
                itemData.addProperty("id", ForgeRegistries.ITEMS.getKey(item).toString());
                itemData.addProperty("weight", LIWVItemData.getItemWeight(item));
                itemData.addProperty("volume", LIWVItemData.getItemVolume(item));
                itemData.addProperty("stackVolumeDisabled", LIWVItemData.isStackVolumeDisabled(item));
                itemDataArray.add(itemData);
            }
        }

        // Gson's toString writes the array as one compact line, and FileWriter truncates the file,
        // so each call replaces the old contents instead of appending.
        try (FileWriter writer = new FileWriter(new File(dataPackPath.toString(), DATA_FILE_NAME))) {
            writer.write(itemDataArray.toString());
            System.out.println("Item data saved to file: " + DATA_FILE_NAME);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Event handler for server startup to initialize the data pack
    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        // Runs on each server start, so changes made with /iwv later in the session are not
        // written by this class unless saveItemData is called again.
        init(event.getServer()); // Initialize data pack and save item data when server starts
    }
}
