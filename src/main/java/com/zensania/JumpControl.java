/*
 * Sets the vertical velocity of any player's jump to zero while a single static flag is true; the
 * flag is set elsewhere through setPreventJump.
 */
package com.zensania;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "iwv", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class JumpControl {
    /**
     * This one flag covers every player at once; it starts false and keeps its value until
     * setPreventJump is called again.
     */
    private static boolean preventJump = false;

    public static void setPreventJump(boolean shouldPreventJump) {
        preventJump = shouldPreventJump;
    }

    @SubscribeEvent
    public static void onPlayerJump(LivingEvent.LivingJumpEvent event) {
        // Check if the entity is a player
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            // The first and third parts of m_20184_() are passed back unchanged, and only the
            // middle one is replaced by 0.0.
            if (preventJump) {
                // If jumping should be prevented, cancel the vertical motion
                player.m_20334_(player.m_20184_().f_82479_, 0.0D, player.m_20184_().f_82481_);
            }
        }
    }
}
