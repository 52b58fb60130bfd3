// Stand-in for the Curios API's CuriosCapability: the key of a player's Curios inventory.
package top.theillusivec4.curios.api;

import net.minecraftforge.common.capabilities.Capability;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CuriosCapability {
    public static final Capability<ICuriosItemHandler> INVENTORY = new Capability<>();
}
