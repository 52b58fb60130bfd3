// Stand-in for Minecraft's Item: one kind of item; its id lives in ForgeRegistries.ITEMS.
package net.minecraft.world.item;

public class Item {
}
