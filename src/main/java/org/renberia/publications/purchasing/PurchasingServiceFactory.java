/*
 * Connects to the store's billing service with the stored context on each call; the constructor
 * opens no connection.
 */
package org.renberia.publications.purchasing;

import android.content.Context;

import javax.inject.Inject;

import store.billing.StoreBilling;

public class PurchasingServiceFactory {

    private final Context _context;

    @Inject
    public PurchasingServiceFactory(Context context) {
        _context = context;
    }

    /**
     * @return the store's billing service, or null where the device offers none
     */
    public StoreBilling getPurchasingService() {
        return StoreBilling.connect(_context);
    }
}
