/*
 * Reads each setting from the app's resources on every call and keeps no copies, so callers get
 * the values for the current resource configuration.
 */
package org.renberia.publications.configuration;

import android.content.res.Resources;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.renberia.publications.R;

/**
 * The app's settings, from its resources (res/values/settings.xml).
 */
@Singleton
public class SettingsService {

    private final Resources _resources;

    @Inject
    public SettingsService(Resources resources) {
        _resources = resources;
    }

    /**
     * @return whether the app runs as a content viewer, without entitlements
     */
    public boolean isAdobeContentViewer() {
        return _resources.getBoolean(R.bool.content_viewer);
    }

    /**
     * LibraryActivity loads this address into its WebView when it is created.
     */
    public String getLibraryUrl() {
        return _resources.getString(R.string.library_url);
    }

    /**
     * @return the address of the entitlement service, ending with a slash
     */
    public String getEntitlementServiceUrl() {
        // SignInService appends the signIn path to this address.
        return _resources.getString(R.string.entitlement_service_url);
    }
}
