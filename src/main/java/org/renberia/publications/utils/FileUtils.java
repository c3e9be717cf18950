/*
 * Manages the app's files on disk. It locates a folio's folder under the internal files directory,
 * copies a stream into a file all or nothing, and deletes a file or folder recursively.
 * Folio.unpersist combines getFolioDirectory and deleteRecursively to remove a folio's files.
 */
package org.renberia.publications.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.renberia.publications.model.Folio;

@Singleton
public class FileUtils {

    private final Context _context;

    @Inject
    public FileUtils(Context context) {
        _context = context;
    }

    /**
     * @return the folder where the folio's files are kept on this device
     */
    public File getFolioDirectory(Folio folio) {
        // For example, a folio with id abc maps to folios/abc inside the files directory; the
        // folder is not created here.
        return new File(new File(_context.getFilesDir(), "folios"), folio.getLocalStorageId());
    }

    /**
     * Copies the stream into the file, creating its folders. The file appears only once the copy
     * is whole: a failure leaves no partial file.
     *
     * @return the number of bytes written
     */
    public long copy(InputStream in, File file) throws IOException {
        File parent = file.getParentFile();
        // mkdirs is tried only when the folder is missing, so an existing folder does not count as
        // a failure.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        // The .part file sits next to the target, so the final rename stays in the same folder.
        File partial = new File(file.getPath() + ".part");
        long written = 0;
        try {
            OutputStream out = new FileOutputStream(partial);
            try {
                byte[] buffer = new byte[8192];
                // written counts only bytes already written: 10000 bytes that arrive as reads of
                // 8192 and 1808 give 10000.
                for (int read; (read = in.read(buffer)) != -1; written += read) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
            // renameTo reports failure only by returning false, so that is turned into an
            // IOException here.
            if (!partial.renameTo(file)) {
                throw new IOException("Cannot write " + file);
            }
        } finally {
            // Runs on success too: the input stream is always closed, and after a successful
            // rename the delete finds no .part file and does nothing.
            in.close();
            partial.delete();
        }
        return written;
    }

    /**
     * Deletes the file, or the folder with all it holds.
     */
    public void deleteRecursively(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // A failed delete is ignored, and the folder that holds the file then stays as well.
        file.delete();
    }
}
