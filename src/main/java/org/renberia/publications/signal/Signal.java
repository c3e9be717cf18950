/*
 * Keeps ordered handler lists under the signal's own lock. add, addOnce and remove change those
 * lists, while dispatch copies them under the lock and calls the handlers outside it.
 */
package org.renberia.publications.signal;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatches a value to its handlers. Handlers added with addOnce are removed after their first
 * dispatch. A dispatch works on a snapshot, so handlers may add or remove handlers while it runs.
 */
public class Signal<T> {

    public interface Handler<T> {
        void onDispatch(T value);
    }

    private final List<Handler<T>> _handlers = new ArrayList<Handler<T>>();
    private final List<Handler<T>> _onceHandlers = new ArrayList<Handler<T>>();

    public synchronized void add(Handler<T> handler) {
        // A handler already added is not added twice, so it runs once per dispatch.
        if (!_handlers.contains(handler)) {
            _handlers.add(handler);
        }
    }

    public synchronized void addOnce(Handler<T> handler) {
        add(handler);
        // A handler already registered with add becomes a once handler as well.
        _onceHandlers.add(handler);
    }

    public synchronized void remove(Handler<T> handler) {
        _handlers.remove(handler);
        _onceHandlers.remove(handler);
    }

    public void dispatch(T value) {
        List<Handler<T>> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<Handler<T>>(_handlers);
            // Once handlers are dropped before any handler runs, so one that adds itself again
            // during its call stays for the next dispatch.
            _handlers.removeAll(_onceHandlers);
            _onceHandlers.clear();
        }
        // Handlers run outside the lock, so they can call add or remove without deadlock; an
        // exception from one handler stops the rest.
        for (Handler<T> handler : snapshot) {
            handler.onDispatch(value);
        }
    }
}
