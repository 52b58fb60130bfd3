// Stand-in for Forge's ForgeRegistries: only the item registry.
package net.minecraftforge.registries;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final Registry<Item> ITEMS = new Registry<>();

    /** Entries in the order registered. */
    public static class Registry<V> implements Iterable<V> {
        private final Map<V, ResourceLocation> keys = new LinkedHashMap<>();

        public void register(ResourceLocation key, V value) {
            keys.put(value, key);
        }

        public ResourceLocation getKey(V value) {
            return keys.get(value);
        }

        public V getValue(ResourceLocation key) {
            for (Map.Entry<V, ResourceLocation> entry : keys.entrySet()) {
                if (entry.getValue().equals(key)) {
                    return entry.getKey();
                }
            }
            // An unknown id gives null here; Forge's item registry gives its default, air,
            // instead.
            return null;
        }

        @Override
        public Iterator<V> iterator() {
            return keys.keySet().iterator();
        }
    }
}
