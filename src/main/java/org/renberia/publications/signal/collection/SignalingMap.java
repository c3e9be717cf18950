/*
 * Declares a map that announces its additions and removals through two signals, each carrying the
 * values as a list.
 */
package org.renberia.publications.signal.collection;

import java.util.List;
import java.util.Map;

import org.renberia.publications.signal.Signal;

/**
 * A map that signals the values put into it and the values taken out of it.
 */
public interface SignalingMap<K, V> extends Map<K, V> {

    Signal<List<V>> getAddSignal();

    Signal<List<V>> getRemoveSignal();

    /**
     * @return a plain copy of the map's current entries
     */
    Map<K, V> clone();
}
