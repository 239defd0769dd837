package thirdapp

import android.content.Intent
import android.net.Uri
import app.app.AppBuildInfo

/**
 * Whether an installed app answers a link (a scheme such as "sinaweibo://...").
 */
object AppInstallUtils {
    fun isAppInstalled(uri: String): Boolean =
        Intent(Intent.ACTION_VIEW, Uri.parse(uri)).resolveActivity(AppBuildInfo.application.packageManager) != null
}
