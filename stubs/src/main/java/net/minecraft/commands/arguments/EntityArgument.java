// Stand-in for Minecraft's EntityArgument: one player, by name or @s.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.world.entity.Entity;

public class EntityArgument {
    public static ArgumentType<EntitySelector> m_91449_() {
        return EntitySelector::new;
    }

    public static Entity m_91452_(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        // Only @s or an exact name resolve; Minecraft also takes @p, @a and @e.
        return context.getArgument(name, EntitySelector.class).find(context.getSource());
    }
}
