/*
 * Decodes a Base64 image string into a bitmap and sets it as a view's background, scaled to the
 * screen density and tiled.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.view.View

object ViewBackgroundImage {
    @JvmStatic
    fun setBase64Background(appContext: Context, view: View, base64EncodedImage: String?) {
        // These run before any early return, so the view ends up non-clickable and non-focusable
        // even when no image is applied.
        view.isClickable = false
        view.isFocusable = false

        // Null or empty input stops here, and malformed Base64 stops silently at the catch below.
        if (TextUtils.isEmpty(base64EncodedImage)) return

        // Resources come from the application context when there is one, and otherwise from the
        // context passed in.
        val context = appContext.applicationContext ?: appContext
        val resources: Resources = context.resources ?: return
        val metrics: DisplayMetrics = resources.displayMetrics ?: return

        val raw = try {
            Base64.decode(base64EncodedImage, Base64.DEFAULT)
        } catch (_: IllegalArgumentException) {
            return
        }

        val bitmap = BitmapFactory.decodeByteArray(raw, 0, raw.size)
        val drawable = BitmapDrawable(resources, bitmap).apply {
            // Matching the display density fixes the bitmap's on-screen size, and REPEAT on both
            // axes tiles it to fill a larger view.
            setTargetDensity(metrics.densityDpi)
            setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        }

        view.background = drawable
    }
}
