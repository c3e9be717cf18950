/*
 * On every broadcast, reads the current network info and dispatches it through the network-changed
 * signal of NetworkUtils. The field must be injected before a broadcast arrives, or onReceive
 * throws NullPointerException.
 */
package org.renberia.publications.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

/**
 * Hands each connectivity change to {@link NetworkUtils}' network-changed signal.
 */
public class ConnectivityBroadcastReceiver extends BroadcastReceiver {

    @Inject NetworkUtils _networkUtils;

    @Override
    public void onReceive(Context context, Intent intent) {
        _networkUtils.getNetworkChangedSignal().dispatch(_networkUtils.getNetworkInfo());
    }
}
