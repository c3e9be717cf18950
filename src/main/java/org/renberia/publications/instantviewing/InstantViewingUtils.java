/*
 * Fills a folio's local folder on demand: a missing asset is copied from the matching location
 * under the folio's root URI, using the injected stream factory and file utilities. The local path
 * must lie inside the folio's directory. Whatever follows that directory becomes the relative path
 * appended to the root.
 */
package org.renberia.publications.instantviewing;

import android.net.Uri;

import java.io.File;

import javax.inject.Inject;

import org.renberia.publications.debug.log.DpsLog;
import org.renberia.publications.debug.log.DpsLogCategory;
import org.renberia.publications.model.Folio;
import org.renberia.publications.utils.FileUtils;
import org.renberia.publications.utils.factories.StreamFactory;

/**
 * Fetches a folio's assets into its local folder from where the folio was read.
 */
public class InstantViewingUtils {

    @Inject StreamFactory _streamFactory;
    @Inject FileUtils _fileUtils;

    @Inject
    public InstantViewingUtils() {
    }

    /**
     * Fetches the asset that belongs at the local path (in the folio's folder) from the same
     * relative path under the folio's root. An asset already present is not fetched again.
     *
     * @return the asset's size in bytes, or -1 when it cannot be fetched
     */
    public long backgroundDownloadAsset(Folio folio, String path) {
        File file = new File(path);
        if (file.isFile()) {
            // An existing file skips the fetch and reports its current size.
            return file.length();
        }
        // The trailing separator makes the prefix test match whole directory names only; a folder
        // of /f/12 does not accept /f/123/a.png.
        String folder = _fileUtils.getFolioDirectory(folio).getPath() + File.separator;
        if (!path.startsWith(folder) || folio.getRoot() == null) {
            DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER, "%s is not a path of folio %s", path, folio.getId());
            return -1;
        }
        // For /f/12/img/a.png under the folder /f/12/, img/a.png is appended to the folio's root.
        Uri source = Uri.withAppendedPath(folio.getRoot(), path.substring(folder.length()));
        try {
            return _fileUtils.copy(_streamFactory.openInputStream(source), file);
        } catch (Exception e) {
            DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER, e, "Cannot fetch %s", source);
            return -1;
        }
    }
}
