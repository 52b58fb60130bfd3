// Stand-in for Minecraft's Entity: identity, world, position, motion and attached capabilities.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Built from a level and coordinates; Minecraft's Entity takes an EntityType and Level.
 */
public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    /**
     * Final: unlike Minecraft's Entity, this stub cannot move.
     */
    private final Vec3 position;
    private Vec3 motion = new Vec3(0, 0, 0);
    private final Map<Capability<?>, Object> capabilities = new HashMap<>();

    public Entity(Level level, double x, double y, double z) {
        this.level = level;
        this.position = new Vec3(x, y, z);
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_20193_() {
        return level;
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public Vec3 m_20184_() {
        return motion;
    }

    public void m_20334_(double x, double y, double z) {
        motion = new Vec3(x, y, z);
    }

    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        T value = (T) capabilities.get(capability);
        return value == null ? LazyOptional.empty() : LazyOptional.of(value);
    }

    public <T> void attach(Capability<T> capability, T value) {
        capabilities.put(capability, value);
    }
}
