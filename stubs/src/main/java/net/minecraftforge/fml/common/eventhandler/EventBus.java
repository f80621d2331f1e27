// Stand-in for Forge's EventBus (not Forge's code): calls the registered @SubscribeEvent methods for each posted event.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EventBus {
    private static final class Handler {
        final Object target;
        final Method method;
        final SubscribeEvent options;

        Handler(Object target, Method method) {
            this.target = target;
            this.method = method;
            options = method.getAnnotation(SubscribeEvent.class);
        }
    }

    // replaced, never changed in place, so posts from other threads see a whole list
    private volatile List<Handler> handlers = new ArrayList<>();

    /**
     * Registering one object twice adds its handlers twice here, while Forge's EventBus ignores
     * the repeat.
     */
    public synchronized void register(Object target) {
        List<Handler> list = new ArrayList<>(handlers);
        for (Method method : target.getClass().getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            // Annotated methods with a wrong parameter list are skipped silently here; Forge's
            // EventBus throws IllegalArgumentException for them.
            if (method.isAnnotationPresent(SubscribeEvent.class) && params.length == 1 && Event.class.isAssignableFrom(params[0])) {
                method.setAccessible(true);
                list.add(new Handler(target, method));
            }
        }
        list.sort(Comparator.comparing((Handler h) -> h.options.priority()));
        handlers = list;
    }

    /** Returns whether the event ended canceled. */
    public boolean post(Event event) {
        for (Handler h : handlers) {
            if (!h.method.getParameterTypes()[0].isInstance(event) || event.isCanceled() && !h.options.receiveCanceled()) continue;
            try {
                h.method.invoke(h.target, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
