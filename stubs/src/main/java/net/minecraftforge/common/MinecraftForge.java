// Stand-in for Forge's MinecraftForge: the game's event bus.
package net.minecraftforge.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MinecraftForge {
    public static final IEventBus EVENT_BUS = new Bus();

    private static final class Bus implements IEventBus {
        private record Listener(Method method, Object target) {
        }

        private final List<Listener> listeners = new ArrayList<>();

        @Override
        public void register(Object target) {
            boolean isClass = target instanceof Class<?>;
            Class<?> type = isClass ? (Class<?>) target : target.getClass();
            for (Method method : type.getMethods()) {
                // Forge rejects an annotated method without exactly one event parameter; this stub
                // quietly skips it.
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1
                        && Modifier.isStatic(method.getModifiers()) == isClass) {
                    listeners.add(new Listener(method, isClass ? null : target));
                }
            }
        }

        @Override
        public void post(Event event) {
            // Runs listeners in registration order; Forge also orders them by priority and honours
            // cancellation.
            for (Listener listener : listeners) {
                if (listener.method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        listener.method.invoke(listener.target, event);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
