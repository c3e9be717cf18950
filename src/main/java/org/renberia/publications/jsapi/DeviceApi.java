/*
 * Reports device and network facts to the JavaScript library and pushes network changes as they
 * happen. getInitJson gathers a snapshot of device ID, OS release, device name, purchasing
 * availability, online state and network type. onActivate subscribes a handler to NetworkUtils'
 * network-changed signal. Each dispatch then sends a reduced update that holds only the online
 * state and network type.
 */
package org.renberia.publications.jsapi;

import android.net.NetworkInfo;
import android.os.Build;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;
import org.renberia.publications.debug.log.DpsLog;
import org.renberia.publications.debug.log.DpsLogCategory;
import org.renberia.publications.purchasing.PurchasingServiceFactory;
import org.renberia.publications.signal.Signal;
import org.renberia.publications.utils.DeviceUtils;
import org.renberia.publications.utils.NetworkType;
import org.renberia.publications.utils.NetworkUtils;

@Singleton
public class DeviceApi extends JsApiService{
    private Signal.Handler<NetworkInfo> _networkChangeHandler = null;
    DeviceUtils _deviceUtils;
    NetworkUtils _networkUtils;
    PurchasingServiceFactory _purchasingServiceFactory;

    @Inject
    DeviceApi(DeviceUtils deviceUtils, NetworkUtils networkUtils, PurchasingServiceFactory purchasingServiceFactory) {
        _deviceUtils = deviceUtils;
        _networkUtils = networkUtils;
        _purchasingServiceFactory = purchasingServiceFactory;
    }

    @Override
    public String getName() {
        return "deviceService";
    }

    @Override
    protected JSONObject getInitJson() {

        JSONObject root;
        try {
            root = new JSONObject();
            JSONObject update = new JSONObject();

            root.put("path", getName());
            update.put("deviceId", _deviceUtils.getDeviceId());
            update.put("os", "Android " + Build.VERSION.RELEASE);
            update.put("deviceName", _deviceUtils.getDeviceName());

            // Purchasing counts as enabled whenever the factory returns a non-null purchasing
            // service.
            update.put("isPurchasingEnabled", _purchasingServiceFactory.getPurchasingService() != null);
            update.put("isOnline", _networkUtils.isOnline());
            update.put("networkType", NetworkType.getNetworkType(_networkUtils.getNetworkInfo()).toString());

            // The same device ID is sent under a second key, so both fields always carry equal
            // values.
            update.put("omnitureVisitorId", _deviceUtils.getDeviceId());

            root.put("update", update);
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            root = null;
        }

        return root;
    }

    @Override
    public JSONObject onActivate() {
        _networkChangeHandler = new Signal.Handler<NetworkInfo>() {
            @Override
            public void onDispatch(NetworkInfo networkInfo) {
                JSONObject root = new JSONObject();
                JSONObject options = new JSONObject();


                // A null NetworkInfo, or one that is not connected, counts as offline.
                boolean isOnline = networkInfo != null && networkInfo.isConnected();
                try {
                    // When offline, the network type is forced to UNKNOWN instead of being read
                    // from the NetworkInfo. For example, a disconnected network is sent as
                    // {"networkType": UNKNOWN, "isOnline": false}.
                    options.put("networkType", (isOnline ? NetworkType.getNetworkType(networkInfo).toString() : NetworkType.UNKNOWN.toString()));
                    options.put("isOnline", isOnline);

                    root.put("update", options);
                } catch (JSONException e) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }

                // The update is sent even after a JSON failure, in which case root may lack some
                // of its fields.
                sendUpdate(root);
            }
        };

        // The handler is subscribed before the superclass activation, so changes that follow
        // activation are forwarded to JavaScript.
        _networkUtils.getNetworkChangedSignal().add(_networkChangeHandler);

        return super.onActivate();
    }
}
