/*
 * Declares a class whose only member is a statically injected SignalFactory.
 */
package org.renberia.publications.signal.collection;

import javax.inject.Inject;

import org.renberia.publications.signal.SignalFactory;

public class SignalingArrayList {

    // ApplicationModule lists this class among its static injections
    @Inject static SignalFactory _signalFactory;
}
