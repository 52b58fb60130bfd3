// Stand-in for Minecraft's EntitySelector: a player's name or @s, found against the server's players.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.player.Player;

public record EntitySelector(String target) {
    public Player find(CommandSourceStack source) throws CommandSyntaxException {
        if (target.equals("@s")) {
            return source.m_81375_();
        }
        for (Player player : source.getServer().getPlayers()) {
            if (player.getName().equals(target)) {
                return player;
            }
        }
        throw new CommandSyntaxException("No entity was found");
    }
}
