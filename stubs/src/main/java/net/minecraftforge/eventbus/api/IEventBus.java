// Stand-in for Forge's IEventBus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** A Class adds its static @SubscribeEvent methods; any other object adds its non-static ones. */
    void register(Object target);

    /** Calls each listener whose parameter type takes the event. */
    void post(Event event);
}
