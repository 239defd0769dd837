package market

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import logging.Logger2

/**
 * Opens this app's page in an app market. AboutActivity's rating dialog uses it.
 */
object MarketUtils {
    private const val TAG = "MarketUtils"

    private fun detailsUri(context: Context): Uri = Uri.parse("market://details?id=" + context.packageName)

    /**
     * Opens this app's page in the market [marketPackage]. When that market cannot open it, [onFail]
     * gets the context, the reason, the error and the web address of the page.
     */
    @JvmStatic
    fun launchMarket(
        activity: Activity,
        marketPackage: String,
        onFail: (Context?, String?, Throwable?, String?) -> Unit
    ) {
        val intent = Intent(Intent.ACTION_VIEW, detailsUri(activity)).setPackage(marketPackage)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger2.error(TAG, "launchMarket $marketPackage failed", e)
            onFail(activity, e.message, e, "https://play.google.com/store/apps/details?id=" + activity.packageName)
        }
    }

    /**
     * The package of the first installed app that opens market links, or null.
     */
    @JvmStatic
    fun findMarketPackage(context: Context): String? {
        val intent = Intent(Intent.ACTION_VIEW, detailsUri(context))
        return context.packageManager.queryIntentActivities(intent, 0).firstOrNull()?.activityInfo?.packageName
    }

    /**
     * Opens this app's page in whichever market handles market links.
     */
    @JvmStatic
    fun openMarketDetail(context: Context) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, detailsUri(context)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Logger2.error(TAG, "openMarketDetail failed", e)
        }
    }
}
