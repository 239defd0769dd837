package activity

import android.app.Activity
import android.content.Context

object ActivityUtils {

    /**
     * True for an activity that is neither finishing nor destroyed, so a window can still be shown
     * on it; false for null and for any other context.
     */
    @JvmStatic
    fun isActivityValid(context: Context?): Boolean =
        context is Activity && !context.isFinishing && !context.isDestroyed
}
