/*
 * Declares a class whose only member is a statically injected PersistenceManager.
 */
package org.renberia.publications.model;

import javax.inject.Inject;

import org.renberia.publications.persistence.PersistenceManager;

public class OtherFolioPart {

    // ApplicationModule lists this class among its static injections
    @Inject static PersistenceManager _persistenceManager;
}
