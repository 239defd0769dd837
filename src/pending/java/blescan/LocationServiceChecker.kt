package blescan

import android.content.Context
import android.location.LocationManager
import android.os.Build
import androidx.core.content.getSystemService
import androidx.core.location.LocationManagerCompat
import com.norlenex.kable.UnmetRequirementException
import com.norlenex.kable.UnmetRequirementReason
import com.norlenex.kable.g0_2

/**
 * @throws IllegalStateException if the location manager is unavailable.
 * @throws UnmetRequirementException if location services are disabled.
 */
fun checkLocationEnabled() {
    // Location services are only checked up to API 30
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
        // A missing LocationManager fails with IllegalStateException, not
        // UnmetRequirementException.
        val manager = g0_2.b().getLocationManager()
            ?: error("Location manager unavailable")
        // Disabled location fails with reason LocationServicesDisabled; above API 30 nothing here
        // is checked.
        if (!LocationManagerCompat.isLocationEnabled(manager)) {
            throw UnmetRequirementException(
                UnmetRequirementReason.LocationServicesDisabled,
                "Location services are required for scanning but are disabled",
            )
        }
    }
}

/**
 * Null when the service cannot be obtained; callers decide how to fail.
 */
fun Context.getLocationManager(): LocationManager? =
    getSystemService<LocationManager>()
