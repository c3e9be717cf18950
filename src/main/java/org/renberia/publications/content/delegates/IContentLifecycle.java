/*
 * Contract for reading a content's ready state and for subscribing to its changes; handlers
 * receive the content itself and then query getReadyState for the new value.
 */
package org.renberia.publications.content.delegates;

import org.renberia.publications.content.IContent;
import org.renberia.publications.signal.Signal;

public interface IContentLifecycle {

    /**
     * How far a content is loaded, from nothing to drawn; the order is what counts.
     */
    enum ReadyState {
        NOT_LOADED,
        LOADING,
        LOADED,
        DISPLAYED
    }

    ReadyState getReadyState();

    /**
     * The handler hears the content each time its ready state changes.
     */
    void addReadyToDisplayHandler(Signal.Handler<IContent> handler);

    void removeReadyToDisplayHandler(Signal.Handler<IContent> handler);
}
