/*
 * Delivers an event to the EventSubscriber kept in handlers under the event's runtime class,
 * creating and storing one for an unseen class, and skips delivery while that subscriber has no
 * subscribers.
 */
package app.dispatch;

import eventbus.EventSubscriber;

import eventerrors.DispatchException;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Диспатчер событий, обеспечивает доставку определённых событий определённым исполнителям
 *
 */
public abstract class EventDispatcher {
    public static final ConcurrentHashMap<Object, EventSubscriber> handlers = new ConcurrentHashMap<>();

    public static void dispatch(Object event) throws DispatchException {
        final Class<?> key = event.getClass();
        final EventSubscriber subscriber;

        if (handlers.containsKey(key)) {
            subscriber = handlers.get(key);
        } else {
            // Later events of this class reuse the stored subscriber instead of creating another.
            subscriber = new EventSubscriber(event.getClass(), null);
            handlers.put(key, subscriber);
        }

        int subsCount = subscriber.subscribers.size();
        if (subsCount > 0)
            subscriber.deliver(event);

    }
}
