package badge

import android.content.Context

object LauncherUtils {
    /** The class of the app's launcher activity, as the launcher's badge provider names it; "" when there is none. */
    @JvmStatic
    fun getLauncherClassName(context: Context): String {
        return context.packageManager.getLaunchIntentForPackage(context.packageName)?.component?.className ?: ""
    }
}
