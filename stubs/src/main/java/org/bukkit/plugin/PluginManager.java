// Stand-in for the Bukkit server, written from the plugin's calls: no part of the plugin.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Holds the listeners' event handlers and calls them.
 */
public class PluginManager {

    private List<Consumer<Object>> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterCount() != 1) continue;
            handlers.add(event -> {
                if (!method.getParameterTypes()[0].isInstance(event)) return;
                try {
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(method + " failed", e);
                }
            });
        }
    }

    // Call each handler whose parameter takes this event, in the order they were registered.
    public void callEvent(Object event) {
        handlers.forEach(handler -> handler.accept(event));
    }
}
