/*
 * Base for folio content downloads. Each download takes its folio's key as owner. On start it
 * registers with the folio as the current state-changing operation before the shared start logic
 * runs.
 */
package org.renberia.publications.library.operation;

import javax.inject.Inject;

import org.renberia.publications.model.Folio;
import org.renberia.publications.utils.concurrent.BackgroundExecutor;

/**
 * A download of a folio's content. While it runs it is its folio's state-changing operation.
 */
public abstract class BaseFolioDownload extends Operation<Long> {

    @Inject static DownloadManager _downloadManager;

    protected final Folio _folio;

    protected BaseFolioDownload(Folio folio) {
        // Interruptible, so cancel also interrupts the worker thread.
        super(true);
        _folio = folio;
        setOwner(folio);
    }

    @Override
    public synchronized void start(BackgroundExecutor executor) throws DoubleStartException {
        _folio.setCurrentStateChangingOperation(_key, this);
        super.start(executor);
    }
}
