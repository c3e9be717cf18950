package org.renberia.publications.library.operation;

/**
 * Runs the app's downloads.
 */
public interface DownloadManager {
}
