/*
 * Declares a persistence manager in a static field, filled by the graph's static injection and
 * shared by all instances.
 */
package org.renberia.publications.library.operation;

import javax.inject.Inject;

import org.renberia.publications.persistence.PersistenceManager;

public class BaseSectionDownload {

    // ApplicationModule lists this class among its static injections
    @Inject static PersistenceManager _persistenceManager;
}
