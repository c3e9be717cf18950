// Stand-in for a device's app-store billing service, which is not rebuilt here. No device offers
// it unless a test's own call says so, and it answers every product as unpaid.
package store.billing;

import android.content.Context;

public final class StoreBilling {

    private static boolean _offered = false;

    private StoreBilling() {
    }

    /**
     * For tests only: makes the billing service offered, or not, on this device.
     */
    public static void setOfferedForTest(boolean offered) {
        _offered = offered;
    }

    /**
     * @return the device's billing service, or null where the device offers none
     */
    public static StoreBilling connect(Context context) {
        return _offered ? new StoreBilling() : null;
    }

    public boolean isPurchased(String productId) {
        return false;
    }
}
