/*
 * Creates a new, empty Signal on each call; one instance serves the whole graph.
 */
package org.renberia.publications.signal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SignalFactory {

    @Inject
    public SignalFactory() {
    }

    public <T> Signal<T> createSignal() {
        return new Signal<T>();
    }
}
