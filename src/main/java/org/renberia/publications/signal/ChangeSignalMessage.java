/*
 * Pairs a property's previous and current values in an immutable message for signal listeners.
 */
package org.renberia.publications.signal;

/**
 * The value a property had before a change, and the value it has now.
 */
public class ChangeSignalMessage<T> {
    private final T _oldValue;
    private final T _newValue;

    public ChangeSignalMessage(T oldValue, T newValue) {
        _oldValue = oldValue;
        _newValue = newValue;
    }

    public T getOldValue() {
        return _oldValue;
    }

    public T getNewValue() {
        return _newValue;
    }
}
