// Stand-in for Minecraft's server: the world folder and the players on it.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Concrete, built from one folder; Minecraft's own MinecraftServer is abstract.
 */
public class MinecraftServer {
    private final Path worldFolder;
    private final List<Player> players = new ArrayList<>();

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
    }

    public Path m_129843_(LevelResource resource) {
        return worldFolder.resolve(resource.id()).normalize();
    }

    public List<Player> getPlayers() {
        return players;
    }
}
