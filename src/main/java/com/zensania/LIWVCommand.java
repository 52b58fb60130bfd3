/*
 * Builds the Brigadier tree for /iwv, behind a single requires check on the root. Each leaf reads
 * its arguments and passes them on to static state. Per-entity weight and volume go through
 * LIWVMod's methods, and the two global limits are written straight into LIWVMod fields. Per-item
 * weight, volume and stack-volume flags go through LIWVItemData, applied to the heldItem stack or,
 * when heldItem is empty, to every stack in the player's inventory list. Every executes block
 * sends a text reply and returns 1.
 */
package com.zensania;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class LIWVCommand {

    /**
     * The whole tree goes in with one register call, so every subcommand shares the root's
     * requires check and no child node adds a check of its own.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The root literal holds eight sibling subcommands: help, playerweight, playervolume,
        // globalweight, globalvolume, setweight, setvolume and stackvolume.
        dispatcher.register(Commands.m_82127_("iwv")
            .requires(source -> source.m_6761_(2))  // Requires permission level 2
            .then(Commands.m_82127_("help")
                .executes(context -> {
                    // Sends only a fixed usage line and lists none of the subcommands.
                    context.getSource().m_288197_(() -> Component.m_237113_("IWV Help: Use /iwv <command>"), false);
                    return 1;
                }))
                .then(Commands.m_82127_("playerweight")
                .then(Commands.m_82129_("player", EntityArgument.m_91449_())
                .then(Commands.m_82127_("set")
                .then(Commands.m_82129_("weight", DoubleArgumentType.doubleArg())
                .executes(context -> {
                    // The player argument is read back as a plain Entity, so the set, get and add
                    // leaves use only its m_20148_ value as the key they pass to LIWVMod.
                    Entity player = EntityArgument.m_91452_(context, "player");
                    double weight = DoubleArgumentType.getDouble(context, "weight");
                    // Replaces the stored value outright, while the add leaf below passes only the
                    // amount to addPlayerWeight; doubleArg() has no bounds here, so zero or
                    // negative values reach LIWVMod unchanged.
                    LIWVMod.setPlayerWeight(player.m_20148_(), weight);
                    context.getSource().m_288197_(() -> Component.m_237113_("Weight set to: " + weight), true);
                    return 1;
                })))
                .then(Commands.m_82127_("get")
                .executes(context -> {
                    Entity player = EntityArgument.m_91452_(context, "player");
                    // Prints whatever LIWVMod returns for this key and changes nothing.
                    double weight = LIWVMod.getPlayerWeight(player.m_20148_());
                    context.getSource().m_288197_(() -> Component.m_237113_("Weight: " + weight), false);
                    return 1;
                }))
                .then(Commands.m_82127_("add")
                .then(Commands.m_82129_("weight", DoubleArgumentType.doubleArg())
                .executes(context -> {
                    Entity player = EntityArgument.m_91452_(context, "player");
                    double weight = DoubleArgumentType.getDouble(context, "weight");
                    // Only the delta is passed. For example, 'add 2.5' after 'set 10' hands over
                    // 2.5, and any summing is left to LIWVMod.addPlayerWeight.
                    LIWVMod.addPlayerWeight(player.m_20148_(), weight);
                    context.getSource().m_288197_(() -> Component.m_237113_("Weight added: " + weight), true);
                    return 1;
                })))))
                .then(Commands.m_82127_("playervolume")
                .then(Commands.m_82129_("player", EntityArgument.m_91449_())
                .then(Commands.m_82127_("set")
                .then(Commands.m_82129_("volume", DoubleArgumentType.doubleArg())
                .executes(context -> {
                    // Follows the playerweight branch leaf for leaf, sending the volume argument
                    // to LIWVMod's set, get and add volume methods instead of the weight ones.
                    Entity player = EntityArgument.m_91452_(context, "player");
                    double volume = DoubleArgumentType.getDouble(context, "volume");
                    LIWVMod.setPlayerVolume(player.m_20148_(), volume);
                    context.getSource().m_288197_(() -> Component.m_237113_("Volume set to: " + volume), true);
                    return 1;
                })))
                .then(Commands.m_82127_("get")
                .executes(context -> {
                    Entity player = EntityArgument.m_91452_(context, "player");
                    double volume = LIWVMod.getPlayerVolume(player.m_20148_());
                    context.getSource().m_288197_(() -> Component.m_237113_("Volume: " + volume), false);
                    return 1;
                }))
                .then(Commands.m_82127_("add")
                .then(Commands.m_82129_("volume", DoubleArgumentType.doubleArg())
                .executes(context -> {
                    Entity player = EntityArgument.m_91452_(context, "player");
                    double volume = DoubleArgumentType.getDouble(context, "volume");
                    LIWVMod.addPlayerVolume(player.m_20148_(), volume);
                    context.getSource().m_288197_(() -> Component.m_237113_("Volume added: " + volume), true);
                    return 1;
                })))))
                .then(Commands.m_82127_("globalweight")
                .then(Commands.m_82129_("weight", DoubleArgumentType.doubleArg())
                .executes(context -> {
                    // The number is a direct child of globalweight and 'get' is a literal sibling,
                    // so '/iwv globalweight 50' writes the limit and '/iwv globalweight get' reads
                    // it.
                    double weight = DoubleArgumentType.getDouble(context, "weight");
                    // Writes the static field directly with no bounds check; nothing in this class
                    // saves the value anywhere else.
                    LIWVMod.globalInventoryMaxWeight = weight;
                    context.getSource().m_288197_(() -> Component.m_237113_("Global weight set to: " + weight), true);
                    return 1;
                }))
                .then(Commands.m_82127_("get")
                .executes(context -> {
                    double weight = LIWVMod.globalInventoryMaxWeight;
                    context.getSource().m_288197_(() -> Component.m_237113_("Global weight: " + weight), false);
                    return 1;
                })))
                .then(Commands.m_82127_("globalvolume")
                .then(Commands.m_82129_("volume", DoubleArgumentType.doubleArg())
                .executes(context -> {
                    double volume = DoubleArgumentType.getDouble(context, "volume");
                    // Same pattern as globalweight, but it writes
                    // LIWVMod.globalInventoryMaxVolume, and '/iwv globalvolume get' prints it.
                    LIWVMod.globalInventoryMaxVolume = volume;
                    context.getSource().m_288197_(() -> Component.m_237113_("Global volume set to: " + volume), true);
                    return 1;
                }))
                .then(Commands.m_82127_("get")
                .executes(context -> {
                    double volume = LIWVMod.globalInventoryMaxVolume;
                    context.getSource().m_288197_(() -> Component.m_237113_("Global volume: " + volume), false);
                    return 1;
                })))

                .then(Commands.m_82127_("setweight") // Set item weight
                .then(Commands.m_82129_("weight", DoubleArgumentType.doubleArg(0, 100000))
                .executes(context -> {
                    // doubleArg(0, 100000) makes Brigadier reject values such as -1 or 200000
                    // while parsing, so this block only sees numbers in 0..100000.
                    Player player = context.getSource().m_81375_();
                    double weight = DoubleArgumentType.getDouble(context, "weight");

                    // Check if the player is holding an item
                    ItemStack heldItem = player.m_21205_();
                    // Weight is stored per Item, not per stack, so one held stack changes the
                    // weight of every stack of that item, both in tooltips and in Armor's totals.
                    if (!heldItem.m_41619_()) {
                        // Set weight for the held item
                        LIWVItemData.setItemWeight(heldItem.m_41720_(), weight);
                        context.getSource().m_288197_(() -> Component.m_237113_("Weight for held item set to: " + weight), true);
                    } else {
                        // Set weight for all items in the player's inventory
                        for (ItemStack stack : player.m_150109_().f_35974_) {
                            // Empty stacks are skipped, and an item found in several slots is
                            // simply put again with the same value.
                            if (!stack.m_41619_()) {
                                LIWVItemData.setItemWeight(stack.m_41720_(), weight);
                            }
                        }
                        // This reply is sent even when every stack was empty and nothing changed.
                        context.getSource().m_288197_(() -> Component.m_237113_("Weight for all items in inventory set to: " + weight), true);
                    }
                    // Both paths return 1, however many items were updated.
                    return 1;
                })))

                .then(Commands.m_82127_("setvolume") // Set item volume
                .then(Commands.m_82129_("volume", DoubleArgumentType.doubleArg(0, 100000))
                .executes(context -> {
                    // Same flow as setweight: the same 0..100000 bound applies to volume, and
                    // values are stored through setItemVolume.
                    Player player = context.getSource().m_81375_();
                    double volume = DoubleArgumentType.getDouble(context, "volume");

                    // Check if the player is holding an item
                    ItemStack heldItem = player.m_21205_();
                    if (!heldItem.m_41619_()) {
                        // Set volume for the held item
                        LIWVItemData.setItemVolume(heldItem.m_41720_(), volume);
                        context.getSource().m_288197_(() -> Component.m_237113_("Volume for held item set to: " + volume), true);
                    } else {
                        // Set volume for all items in the player's inventory
                        for (ItemStack stack : player.m_150109_().f_35974_) {
                            if (!stack.m_41619_()) {
                                // Volume is keyed by Item, so the new value shows in the tooltip
                                // of every stack of that item.
                                LIWVItemData.setItemVolume(stack.m_41720_(), volume);
                            }
                        }
                        context.getSource().m_288197_(() -> Component.m_237113_("Volume for all items in inventory set to: " + volume), true);
                    }
                    return 1;
                })))
                .then(Commands.m_82127_("stackvolume") // Command to enable/disable stack volume calculation
                .then(Commands.m_82129_("enabled", StringArgumentType.word())
                .executes(context -> {
                    Player player = context.getSource().m_81375_();
                    // StringArgumentType.word() takes a single unquoted token, so the value must
                    // be one word.
                    String arg = StringArgumentType.getString(context, "enabled");
                    // Only a case-insensitive 'true' counts as enabled; any other word, such as
                    // 'false', 'yes' or 'on', disables stack volume.
                    boolean enabled = arg.equalsIgnoreCase("true");

                    // Check if the player is holding an item
                    ItemStack heldItem = player.m_21205_();
                    // The flag is stored inverted, as disabled = !enabled. For example, after
                    // 'false' a stack of 16 items with volume 2.0 shows a total of 2.0 instead of
                    // 2.0 × 16 = 32.0.
                    if (!heldItem.m_41619_()) {
                        // Set stack volume for the held item
                        LIWVItemData.setStackVolumeDisabled(heldItem.m_41720_(), !enabled);
                        // The reply echoes the parsed boolean, not the raw word, so 'maybe' is
                        // reported as false.
                        context.getSource().m_288197_(() -> Component.m_237113_("Stack volume for held item set to: " + enabled), true);
                    } else {
                        // Set stack volume for all items in the player's inventory
                        for (ItemStack stack : player.m_150109_().f_35974_) {
                            if (!stack.m_41619_()) {
                                // Each non-empty stack's item gets the same inverted flag, and an
                                // item that appears more than once is written again with that same
                                // value.
                                LIWVItemData.setStackVolumeDisabled(stack.m_41720_(), !enabled);
                            }
                        }
                        context.getSource().m_288197_(() -> Component.m_237113_("Stack volume for all items in inventory set to: " + enabled), true);
                    }
                    return 1;
                })))
                
                );
    }
}
