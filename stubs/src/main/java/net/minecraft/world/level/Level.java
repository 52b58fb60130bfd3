// Stand-in for Minecraft's Level: the game time and the entities added to the world.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;

public class Level {
    private long gameTime;
    private final List<Entity> entities = new ArrayList<>();

    public long m_46467_() {
        return gameTime;
    }

    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    public void tick() {
        gameTime++;
    }

    public List<Entity> getEntities() {
        return entities;
    }
}
