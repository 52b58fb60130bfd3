// Stand-in for Forge's Capability: a key for something the game attaches to an entity.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
