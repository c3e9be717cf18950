/*
 * Asks the package manager whether any installed activity accepts an ACTION_VIEW intent for a URI,
 * without starting it.
 */
package org.renberia.publications.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;

public class ExternalIntentHandler {

    private final Context _context;

    @Inject
    public ExternalIntentHandler(Context context) {
        _context = context;
    }

    /**
     * @return true when some activity on the device can view the URI
     */
    public boolean canHandleUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Flag 0 matches all activities, not only those in the default category.
        return !_context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
