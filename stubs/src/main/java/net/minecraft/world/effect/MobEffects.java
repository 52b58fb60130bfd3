// Stand-in for Minecraft's MobEffects: only slowness.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect("slowness");
}
