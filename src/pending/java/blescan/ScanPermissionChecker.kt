/*
 * Checks that the app holds the single runtime permission BLE scanning needs on the running
 * Android version, failing with IllegalStateException otherwise.
 */
package blescan

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.norlenex.kable.g0_2

/**
 * Chosen once at load: coarse location through API 28, fine location through API 30,
 * BLUETOOTH_SCAN from API 31 on.
 */
private val requiredPermission =
    when {
        Build.VERSION.SDK_INT <= Build.VERSION_CODES.P -> Manifest.permission.ACCESS_COARSE_LOCATION
        Build.VERSION.SDK_INT <= Build.VERSION_CODES.R -> Manifest.permission.ACCESS_FINE_LOCATION
        else -> Manifest.permission.BLUETOOTH_SCAN
    }

fun ensurePermission() {
    val context = g0_2.b()
    val permissionState = ContextCompat.checkSelfPermission(context, requiredPermission)
    check(permissionState == PackageManager.PERMISSION_GRANTED) {
        "Missing required $requiredPermission for scanning"
    }
}
