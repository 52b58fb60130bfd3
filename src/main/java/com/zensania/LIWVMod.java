/*
 * Enforces per-player carry limits on the server. Each player tick sums weight over main-inventory
 * stacks, worn armor, Curios slots and the off-hand, and sums volume over the main inventory and
 * the off-hand, using LIWVItemData per-item values. The totals are checked against a per-player
 * limit, or the global one when the player has none. applyOverloadEffect then adds effects and
 * sets JumpControl, and dropHeaviestItem or dropOverVolumeItem spawn items back into the world.
 * The drop messages of both paths share lastMessageTime as one rate limit.
 */
package com.zensania;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

@Mod("iwv")
@Mod.EventBusSubscriber(modid = "iwv", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LIWVMod
{
    /**
     * These defaults seed the global limits below and apply to any player without an entry in the
     * per-player maps.
     */
    private static final double DEFAULT_MAX_WEIGHT = 100.0;
    private static final double DEFAULT_MAX_VOLUME = 100.0;
    /**
     * Set on each dropped entity as its pickup delay, so at 20 ticks per second a dropped item
     * stays on the ground for about 5 seconds before it can be picked up.
     */
    private static final int PICKUP_DELAY_TICKS = 100;
    private static final int MESSAGE_DELAY_TICKS = 200;

    /**
     * Per-player overrides keyed by UUID, and every read uses getOrDefault. A missing entry means
     * the player follows the current global limit.
     */
    public static Map<UUID, Double> playerInventoryMaxWeight = new HashMap<>();
    public static Map<UUID, Double> playerInventoryMaxVolume = new HashMap<>();

    public static double globalInventoryMaxWeight = DEFAULT_MAX_WEIGHT;
    public static double globalInventoryMaxVolume = DEFAULT_MAX_VOLUME;

    /**
     * Game time of the last drop message per player, written by both drop methods.
     */
    private static final Map<UUID, Long> lastMessageTime = new HashMap<>();

    public LIWVMod()
    {
        // The static handlers are picked up through the EventBusSubscriber annotation. This also
        // registers this instance and a new ItemDescriptionUpdater on the Forge bus.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new ItemDescriptionUpdater());
    }

    @SubscribeEvent
    public static void onRegisterCommands(final RegisterCommandsEvent event)
    {
        LIWVCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onServerStarting(final ServerStartingEvent event)
    {
        DataPackManager.init(event.getServer());
    }

    @SubscribeEvent
    public static void onPlayerTick(final TickEvent.PlayerTickEvent event)
    {
        Player player = event.player;
        // Forge posts this on both sides, at the start and the end of each tick: count once, on the server.
        if (player == null || event.phase != TickEvent.Phase.END || event.side != LogicalSide.SERVER) return;

        double totalWeight = 0.0;
        double totalVolume = 0.0;

        // Calculate weight and volume
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!stack.m_41619_()) {
                double itemWeight = LIWVItemData.getItemWeight(stack.m_41720_());
                double itemVolume = LIWVItemData.getItemVolume(stack.m_41720_());
                int stackSize = stack.m_41613_();

                // Weight always scales with stackSize, but volume may not. With itemVolume 2 and
                // 16 items, volume grows by 32, or by 2 when isStackVolumeDisabled holds for the
                // item.
                totalWeight += itemWeight * stackSize;

                // Use the appropriate volume calculation based on 'stacking' value
                totalVolume += LIWVItemData.isStackVolumeDisabled(stack.m_41720_())
                        ? itemVolume
                        : itemVolume * stackSize;
            }
        }

        // Add weight for worn armor
        for (ItemStack armorPiece : player.m_150109_().f_35975_) {
            if (!armorPiece.m_41619_()) {
                // Each armor piece adds its weight once and no volume.
                double armorWeight = LIWVItemData.getItemWeight(armorPiece.m_41720_());
                totalWeight += armorWeight;
            }
        }

        // Add weight for Curios slots
        totalWeight += Armor.calculateCuriosWeight(player);

        // Calculate weight and volume of the off-hand (shield/other item)
        ItemStack offhandItem = player.m_21206_();
        if (!offhandItem.m_41619_()) {
            double offhandWeight = LIWVItemData.getItemWeight(offhandItem.m_41720_());
            double offhandVolume = LIWVItemData.getItemVolume(offhandItem.m_41720_());
            int offhandStackSize = offhandItem.m_41613_();

            totalWeight += offhandWeight * offhandStackSize;

            totalVolume += LIWVItemData.isStackVolumeDisabled(offhandItem.m_41720_())
                    ? offhandVolume
                    : offhandVolume * offhandStackSize;
        }

        UUID playerUUID = player.m_20148_();
        // A player with no override uses the global value at this moment.
        double maxWeight = playerInventoryMaxWeight.getOrDefault(playerUUID, globalInventoryMaxWeight);
        double maxVolume = playerInventoryMaxVolume.getOrDefault(playerUUID, globalInventoryMaxVolume);

        // Apply status effects and jump prevention based on weight
        applyOverloadEffect(player, totalWeight, maxWeight);

        // Drop items if weight or volume exceeds limits
        if (totalWeight > maxWeight * 1.1) {
            // Items drop only once weight is more than 10% over the limit, e.g. above 110 for a
            // limit of 100. Between 100 and 110 the player is only slowed and jump-locked. One
            // item drops per tick, so a large excess is shed over several ticks.
            dropHeaviestItem(player);
        }

        if (totalVolume > maxVolume) {
            // Unlike weight, volume has no margin, so any excess triggers a drop.
            dropOverVolumeItem(player);
        }
    }

    public static void setPlayerWeight(UUID playerUUID, double weight)
    {
        playerInventoryMaxWeight.put(playerUUID, weight);
    }

    public static double getPlayerWeight(UUID playerUUID)
    {
        return playerInventoryMaxWeight.getOrDefault(playerUUID, globalInventoryMaxWeight);
    }

    public static void addPlayerWeight(UUID playerUUID, double weight)
    {
        // With no entry yet, the addition starts from the global limit and the result is stored.
        // After that, the player no longer follows later changes to the global value.
        double currentWeight = getPlayerWeight(playerUUID);
        setPlayerWeight(playerUUID, currentWeight + weight);
    }

    public static void setPlayerVolume(UUID playerUUID, double volume)
    {
        playerInventoryMaxVolume.put(playerUUID, volume);
    }

    public static double getPlayerVolume(UUID playerUUID)
    {
        return playerInventoryMaxVolume.getOrDefault(playerUUID, globalInventoryMaxVolume);
    }

    public static void addPlayerVolume(UUID playerUUID, double volume)
    {
        double currentVolume = getPlayerVolume(playerUUID);
        setPlayerVolume(playerUUID, currentVolume + volume);
    }

    private static void applyOverloadEffect(Player player, double totalWeight, double maxWeight)
    {
        // Effects start at 70% of the limit. For example, with maxWeight 100 and totalWeight 85,
        // overloadPercent is 0.85 and slownessLevel is (int)(0.15 * 10), which is 1. The level is
        // capped at 4.
        if (totalWeight >= maxWeight * 0.7) {
            double overloadPercent = totalWeight / maxWeight;
            int slownessLevel = (int) ((overloadPercent - 0.7) * 10);
            slownessLevel = Math.min(slownessLevel, 4);
            // The effect lasts 20 ticks and is reapplied every server tick, so it wears off within
            // a second once the load falls below 70%.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, slownessLevel, true, false));

            if (totalWeight >= maxWeight) {
                // At or above the limit, a second instance with amplifier 255 is applied on top of
                // the scaled one.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 255, true, false));
                // The JumpControl flag is set on every path each tick, so it clears as soon as the
                // load drops below the limit.
                JumpControl.setPreventJump(true);
            } else {
                JumpControl.setPreventJump(false);
            }
        } else {
            JumpControl.setPreventJump(false);
        }
    }

    // Drop one item from the stack with the highest per-item weight
    private static void dropHeaviestItem(Player player)
    {
        ItemStack heaviestItem = null;
        // Because the comparison is strict and starts at 0, stacks whose itemWeight is 0 are never
        // chosen, and the first of several equally heavy stacks wins. Only main-inventory stacks
        // are candidates.
        double heaviestWeight = 0;

        // Find the stack with the highest per-item weight in the player's inventory
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!stack.m_41619_()) {
                double itemWeight = LIWVItemData.getItemWeight(stack.m_41720_());
                if (itemWeight > heaviestWeight) {
                    heaviestItem = stack;
                    heaviestWeight = itemWeight;
                }
            }
        }

        if (heaviestItem != null && heaviestItem.m_41613_() > 0) {
            // m_41620_(1) takes one item off the chosen stack and returns it as its own stack for
            // the dropped entity.
            ItemStack singleItem = heaviestItem.m_41620_(1);

            // Send an overweight message
            long currentTime = player.m_20193_().m_46467_();
            Long lastTime = lastMessageTime.get(player.m_20148_());

            // At most one message goes out per MESSAGE_DELAY_TICKS per player, e.g. a message at
            // tick 1000 blocks further messages until tick 1200.
            if (lastTime == null || currentTime - lastTime >= MESSAGE_DELAY_TICKS) {
                player.m_213846_(Component.m_237113_("Dropped item due to overweight!"));
                lastMessageTime.put(player.m_20148_(), currentTime);
            }

            // Create and drop the item entity
            ItemEntity itemEntity = new ItemEntity(
                    player.m_20193_(),
                    player.m_20185_(),
                    player.m_20186_(),
                    player.m_20189_(),
                    singleItem
            );
            itemEntity.m_32010_(PICKUP_DELAY_TICKS);
            // The entity is spawned at the player's position in the player's world.
            player.m_20193_().m_7967_(itemEntity);
        }
    }

    // Drop items if the total volume exceeds the max volume
    private static void dropOverVolumeItem(Player player) {
        List<ItemStack> itemsToDrop = new ArrayList<>();
        // The volume is recomputed here with the same rules as onPlayerTick, so this method also
        // stays correct when called on its own.
        double totalVolume = 0.0;

        // Calculate the total volume by summing each item's volume based on its stacking
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!stack.m_41619_()) {
                double itemVolume = LIWVItemData.getItemVolume(stack.m_41720_());
                boolean stackVolumeDisabled = LIWVItemData.isStackVolumeDisabled(stack.m_41720_());

                totalVolume += stackVolumeDisabled ? itemVolume : (itemVolume * stack.m_41613_());
            }
        }

        // The off-hand counts here as it does in onPlayerTick.
        ItemStack offhandItem = player.m_21206_();
        if (!offhandItem.m_41619_()) {
            double offhandVolume = LIWVItemData.getItemVolume(offhandItem.m_41720_());
            totalVolume += LIWVItemData.isStackVolumeDisabled(offhandItem.m_41720_())
                    ? offhandVolume
                    : offhandVolume * offhandItem.m_41613_();
        }

        UUID playerUUID = player.m_20148_();
        double maxVolume = playerInventoryMaxVolume.getOrDefault(playerUUID, globalInventoryMaxVolume);

        // If total volume is within max volume, return
        if (totalVolume <= maxVolume) {
            return;
        }

        // Take one item from each stack until the total volume is within the max volume
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41619_()) {
                continue;
            }

            // One item is taken from each non-empty stack in slot order before moving on. A
            // single-item stack is emptied by this.
            ItemStack singleItem = stack.m_41620_(1);
            boolean stackVolumeDisabled = LIWVItemData.isStackVolumeDisabled(singleItem.m_41720_());
            double itemVolume = LIWVItemData.getItemVolume(singleItem.m_41720_());

            // Items are only collected here and are spawned after the loop ends.
            itemsToDrop.add(singleItem);
            totalVolume -= stackVolumeDisabled && !stack.m_41619_() ? 0 : itemVolume; // A stack counted once frees its volume only when emptied

            // Stop if we're within the allowable max volume
            if (totalVolume <= maxVolume) {
                // Stopping here leaves later stacks untouched once the volume fits.
                break;
            }
        }

        // Drop all collected items as entities
        for (ItemStack item : itemsToDrop) {
            ItemEntity itemEntity = new ItemEntity(
                    player.m_20193_(),
                    player.m_20185_(),
                    player.m_20186_(),
                    player.m_20189_(),
                    item
            );
            // Each item removed by the loop becomes its own entity with the same pickup delay as
            // overweight drops.
            itemEntity.m_32010_(PICKUP_DELAY_TICKS);
            player.m_20193_().m_7967_(itemEntity);
        }

        // Notify player about dropped items due to volume overflow
        long currentTime = player.m_20193_().m_46467_();
        Long lastTime = lastMessageTime.get(player.m_20148_());

        // This shares the timestamp with the overweight message, so a message of either kind
        // suppresses the other for 200 ticks.
        if (lastTime == null || currentTime - lastTime >= MESSAGE_DELAY_TICKS) {
            player.m_213846_(Component.m_237113_("Dropped items due to exceeding volume limit!"));
            lastMessageTime.put(player.m_20148_(), currentTime);
        }
    }


}
