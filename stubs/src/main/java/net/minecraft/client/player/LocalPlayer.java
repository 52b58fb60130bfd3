// Stand-in for Minecraft's LocalPlayer: the player on this client.
package net.minecraft.client.player;

import java.util.function.Consumer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level, String name, Consumer<String> chat) {
        super(level, name, chat);
    }
}
