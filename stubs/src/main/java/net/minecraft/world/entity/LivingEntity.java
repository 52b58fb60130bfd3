// Stand-in for Minecraft's LivingEntity: active effects and equipment.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();

    protected LivingEntity(Level level) {
        super(level, 0, 0, 0);
    }

    /** Adds the effect, replacing one of the same kind. */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public abstract ItemStack m_6844_(EquipmentSlot slot);

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    /** One game tick: each effect loses a tick and is removed at 0. */
    public void tickEffects() {
        effects.values().removeIf(MobEffectInstance::tickDown);
    }

    public Map<MobEffect, MobEffectInstance> getEffects() {
        return effects;
    }
}
