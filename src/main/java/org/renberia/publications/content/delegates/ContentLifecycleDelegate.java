/*
 * Holds one content's ready state, starting at NOT_LOADED, and relays each change to handlers
 * through a signal made by the given factory. setReadyState is the only writer of the state, and
 * it dispatches the owning content rather than the new state, so handlers call getReadyState to
 * learn the new value.
 */
package org.renberia.publications.content.delegates;

import org.renberia.publications.content.IContent;
import org.renberia.publications.signal.Signal;
import org.renberia.publications.signal.SignalFactory;

/**
 * Keeps a content's ready state and tells the content's handlers of each change.
 */
public class ContentLifecycleDelegate implements IContentLifecycle {

    private final IContent _content;
    private final Signal<IContent> _readySignal;
    private ReadyState _readyState = ReadyState.NOT_LOADED;

    public ContentLifecycleDelegate(IContent content, SignalFactory signalFactory) {
        _content = content;
        _readySignal = signalFactory.createSignal();
    }

    @Override
    public ReadyState getReadyState() {
        return _readyState;
    }

    public void setReadyState(ReadyState readyState) {
        // Setting the state it already has dispatches nothing, so handlers run once per real
        // change; LOADED followed by LOADED fires once.
        if (_readyState != readyState) {
            _readyState = readyState;
            _readySignal.dispatch(_content);
        }
    }

    @Override
    public void addReadyToDisplayHandler(Signal.Handler<IContent> handler) {
        _readySignal.add(handler);
    }

    @Override
    public void removeReadyToDisplayHandler(Signal.Handler<IContent> handler) {
        _readySignal.remove(handler);
    }
}
