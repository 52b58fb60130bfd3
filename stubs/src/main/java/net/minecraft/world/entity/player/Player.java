// Stand-in for Minecraft's Player: a name, a permission level, an inventory and a chat line out.
package net.minecraft.world.entity.player;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();
    private final Consumer<String> chat;
    /**
     * Minecraft keeps permission levels in the server's operator list, not as a field on the
     * player.
     */
    public int permissionLevel;

    public Player(Level level, String name, Consumer<String> chat) {
        super(level);
        this.name = name;
        this.chat = chat;
    }

    /**
     * Gives a String here; Minecraft's getName gives a Component.
     */
    public String getName() {
        return name;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public void m_213846_(Component message) {
        chat.accept(message.getString());
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
            return inventory.f_35975_.get(slot.index());
        }
        return slot == EquipmentSlot.MAINHAND ? inventory.f_35974_.get(inventory.selected) : inventory.offhand.get(0);
    }
}
