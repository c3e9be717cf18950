/*
 * Implements the download manager interface by holding the running application passed in at
 * construction.
 */
package org.renberia.publications.library.operation;

import org.renberia.publications.MainApplication;

/**
 * The app's {@link DownloadManager}, bound to the running application.
 */
public class StackDownloadManager implements DownloadManager {

    private final MainApplication _application;

    public StackDownloadManager(MainApplication application) {
        _application = application;
    }
}
