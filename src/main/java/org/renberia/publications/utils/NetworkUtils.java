/*
 * Wraps the injected ConnectivityManager as one shared instance. getNetworkInfo reads the active
 * network afresh on every call, and isOnline derives a yes or no answer from it. A single Signal
 * is handed out for connectivity changes; whoever holds it dispatches on it.
 */
package org.renberia.publications.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.renberia.publications.signal.Signal;

@Singleton
public class NetworkUtils {

    private final ConnectivityManager _connectivityManager;
    private final Signal<NetworkInfo> _networkChangedSignal = new Signal<NetworkInfo>();

    @Inject
    public NetworkUtils(ConnectivityManager connectivityManager) {
        _connectivityManager = connectivityManager;
    }

    /**
     * @return the active network, or null when there is none
     */
    public NetworkInfo getNetworkInfo() {
        return _connectivityManager.getActiveNetworkInfo();
    }

    public boolean isOnline() {
        NetworkInfo info = getNetworkInfo();
        // A network that exists but is still connecting or has dropped counts as offline, and so
        // does having no network at all.
        return info != null && info.isConnected();
    }

    /**
     * Dispatches the active network (null when offline) on each connectivity change.
     */
    public Signal<NetworkInfo> getNetworkChangedSignal() {
        return _networkChangedSignal;
    }
}
