/*
 * A HashMap that dispatches each value put in or taken out, as a one-element list, through add and
 * remove signals made by the statically injected SignalFactory.
 */
package org.renberia.publications.signal.collection;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.renberia.publications.signal.Signal;
import org.renberia.publications.signal.SignalFactory;

public class SignalingHashMap<K, V> extends HashMap<K, V> implements SignalingMap<K, V> {

    @Inject static SignalFactory _signalFactory;

    /**
     * Created at construction from the static factory, so creating a map before injection throws
     * NullPointerException.
     */
    private final Signal<List<V>> _addSignal = _signalFactory.createSignal();
    private final Signal<List<V>> _removeSignal = _signalFactory.createSignal();

    @Override
    public Signal<List<V>> getAddSignal() {
        return _addSignal;
    }

    @Override
    public Signal<List<V>> getRemoveSignal() {
        return _removeSignal;
    }

    @Override
    public V put(K key, V value) {
        V old = super.put(key, value);
        // Compares by identity: putting the same object again dispatches nothing, while an equal
        // but distinct object dispatches a remove of the old value and then an add of the new one.
        if (old != value) {
            if (old != null) {
                _removeSignal.dispatch(Collections.singletonList(old));
            }
            _addSignal.dispatch(Collections.singletonList(value));
        }
        return old;
    }

    @Override
    public V remove(Object key) {
        // Checked before removing because a null return cannot tell a missing key from a null
        // value; a key mapped to null dispatches a list that holds null.
        boolean present = containsKey(key);
        V old = super.remove(key);
        if (present) {
            _removeSignal.dispatch(Collections.singletonList(old));
        }
        return old;
    }

    @Override
    public Map<K, V> clone() {
        // Returns a plain HashMap copy that has no signals.
        return new HashMap<K, V>(this);
    }
}
