/*
 * Checks whether device location is turned on and opens the system location settings screen,
 * logging each step.
 */
package location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.location.LocationManagerCompat;

import logging.Logger2;

public class LocationUtils {

    public static boolean isLocationEnabled2(@NonNull Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The compat helper answers on older platform versions as well as newer ones.
        boolean isLocationEnabled = LocationManagerCompat.isLocationEnabled(locationManager);
        Logger2.info("LocationUtils", "isLocationEnabled(), isLocationEnabled = " + isLocationEnabled);
        return isLocationEnabled;
    }

    public static void openLocationSettings(@NonNull Context context) {
        Logger2.info("LocationUtils", "toLocationSourceSettings(context = " + context + "), before");
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Without this flag, starting an activity from a non-Activity context such as the
        // application throws; with it, the settings screen opens in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Logger2.info("LocationUtils", "toLocationSourceSettings(context = " + context + "), after");
    }
}
