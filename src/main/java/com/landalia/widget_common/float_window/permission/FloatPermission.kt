package com.landalia.widget_common.float_window.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import app.floatwindow2.VisibilityListener

/**
 * The overlay permission that floating windows shown outside the current activity need.
 */
object FloatPermission {

    fun checkPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    /**
     * Opens the system's overlay setting for this app; on return the listener hears whether the
     * permission is now granted.
     */
    fun requestPermission(activity: FragmentActivity, listener: VisibilityListener) {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
        var launcher: androidx.activity.result.ActivityResultLauncher<Intent>? = null
        launcher = activity.activityResultRegistry.register("float_permission", ActivityResultContracts.StartActivityForResult()) {
            launcher?.unregister()
            listener.onVisibilityChanged(checkPermission(activity))
        }
        launcher.launch(intent)
    }
}
