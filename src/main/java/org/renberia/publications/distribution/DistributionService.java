/*
 * Singleton sign-in service that passes "distribution" to SignInService as its key and takes all
 * of its behaviour from that base class. Unlike EntitlementService, which passes "entitlement", it
 * adds no request of its own.
 */
package org.renberia.publications.distribution;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.renberia.publications.auth.SignInService;
import org.renberia.publications.configuration.SettingsService;
import org.renberia.publications.utils.HttpUtils;

/**
 * Sign-in of the content viewer: the user signs in against the entitlement service, and no
 * entitlements are asked for.
 */
@Singleton
public class DistributionService extends SignInService {

    @Inject
    public DistributionService(Context context, SettingsService settingsService, HttpUtils httpUtils) {
        super(context, "distribution", settingsService, httpUtils);
    }
}
