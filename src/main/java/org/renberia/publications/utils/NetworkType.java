/*
 * Maps the platform connectivity type of a NetworkInfo onto a small fixed enum, so callers can
 * branch on a few values. Any type not listed below falls back to UNKNOWN.
 */
package org.renberia.publications.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public enum NetworkType {
    WIFI,
    MOBILE,
    ETHERNET,
    WIMAX,
    BLUETOOTH,
    UNKNOWN;

    public static NetworkType getNetworkType(NetworkInfo info) {
        // NetworkUtils returns a null info when no network is active, so being offline also yields
        // UNKNOWN.
        if (info == null) {
            return UNKNOWN;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return ETHERNET;
            case ConnectivityManager.TYPE_WIMAX:
                return WIMAX;
            case ConnectivityManager.TYPE_BLUETOOTH:
                return BLUETOOTH;
            default:
                return UNKNOWN;
        }
    }
}
