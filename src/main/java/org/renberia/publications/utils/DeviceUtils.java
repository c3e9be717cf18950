/*
 * Answers questions about the app and the device from the application Context: package name,
 * manifest version, a lasting random id, model name and current orientation. It also applies a
 * folio's supported orientations to an activity. The context is its only state; the device id is
 * kept in the private device preferences file.
 */
package org.renberia.publications.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.renberia.publications.debug.log.DpsLog;
import org.renberia.publications.debug.log.DpsLogCategory;
import org.renberia.publications.foliomodel.SupportedOrientations;
import org.renberia.publications.model.Orientation;

@Singleton
public class DeviceUtils {

    private static final String PREFERENCES = "device";
    private static final String DEVICE_ID = "deviceId";

    private final Context _context;

    @Inject
    public DeviceUtils(Context context) {
        _context = context;
    }

    public String getApplicationId() {
        return _context.getPackageName();
    }

    /**
     * @return the versionName of the manifest, or null when the package cannot be read
     */
    public String getMarketingVersion() {
        try {
            // Flag 0 asks for no extra package details; only versionName is read.
            return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DpsLog.e(DpsLogCategory.ACTIVITY, e);
            return null;
        }
    }

    /**
     * @return an id made on first use and kept for the life of the install
     */
    public synchronized String getDeviceId() {
        // The method holds the lock of this singleton, so the read-then-write is atomic and two
        // first calls cannot store two different ids; clearing the app's data removes the file,
        // and the next call makes a new id.
        SharedPreferences preferences = _context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is on disk before it is returned.
            preferences.edit().putString(DEVICE_ID, deviceId).commit();
        }
        return deviceId;
    }

    public String getDeviceName() {
        // Build.MODEL is the model name set by the device maker, not a name the user chose.
        return Build.MODEL;
    }

    public Orientation getCurrentOrientation() {
        // Any configuration other than landscape, including an undefined one, counts as portrait.
        return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }

    /**
     * Locks the activity to the orientations given; useSensor lets the sensor pick between the two
     * sides of an orientation (and between all four when both are supported).
     */
    public void setRequestedOrientation(Activity activity, SupportedOrientations orientations, boolean useSensor) {
        int requested;
        switch (orientations) {
            case PORTRAIT_ONLY:
                // For example, PORTRAIT_ONLY with useSensor allows both upright and upside-down
                // portrait; without useSensor it allows upright only.
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case LANDSCAPE_ONLY:
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            // BOTH and any other value end here: with the sensor all four rotations are allowed,
            // and without it the system chooses. A null orientations value throws
            // NullPointerException at the switch.
            default:
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                break;
        }
        activity.setRequestedOrientation(requested);
    }
}
