/*
 * Checked exception that FolioXmlReader raises for manifests it cannot parse or that break its
 * rules, with or without a wrapped cause.
 */
package org.renberia.publications.foliomodel.parser;

/**
 * A manifest that cannot be read or is malformed.
 */
public class FolioReaderException extends Exception {
    public FolioReaderException(String message, Throwable cause) {
        super(message, cause);
    }

    public FolioReaderException(String message) {
        super(message);
    }
}
