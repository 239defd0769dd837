/*
 * Gates in-app purchase logging. enable sets a shared flag, then logIfEnabled turns on IapLogger
 * only if Play Billing client 2 or later is declared and IapLoggingLib2 is enabled; otherwise it
 * calls BindingBottomDialog.disableIapLogging. Each method returns early once CrashShieldHandler
 * marks this object crashed, and passes throwables to handleCrash.
 */
package app.reflect2

import android.content.pm.PackageManager
import androidx.annotation.RestrictTo
import app.crash2.CrashShieldHandler
import app.context.AppContextHolder
import com.facebook.internal.FeatureManager
import java.util.concurrent.atomic.AtomicBoolean

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object BillingLogGate {

    /**
     * Starts false. While it is false, logIfEnabled does nothing, so calling it before enable has
     * no effect.
     */
    @JvmField
    public val enabled = AtomicBoolean(false)

    @JvmStatic
    fun enable() {
        if (CrashShieldHandler.isObjectCrashed(BillingLogGate::class.java)) {
            return
        }

        try {
            enabled.set(true)
            logIfEnabled()
        } catch (t: Throwable) {
            CrashShieldHandler.handleCrash(t, BillingLogGate::class.java)
        }
    }

    @JvmStatic
    fun logIfEnabled() {
        if (CrashShieldHandler.isObjectCrashed(BillingLogGate::class.java)) {
            return
        }

        try {
            if (enabled.get()) {
                if (isBillingClientV2() && FeatureManager.isEnabled(FeatureManager.Feature.IapLoggingLib2)) {
                    IapLogger.enable(AppContextHolder.getAppContext())
                } else {
                    BindingBottomDialog.disableIapLogging()
                }
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleCrash(t, BillingLogGate::class.java)
        }
    }

    // True when the app declares a Play Billing client with major version 2 or later.
    fun isBillingClientV2(): Boolean {
        if (CrashShieldHandler.isObjectCrashed(this)) {
            return false
        }

        try {
            val context = AppContextHolder.getAppContext()
            val ai = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            val version = ai.metaData.getString("com.google.android.play.billingclient.version")
            // Only the text before the first dot is parsed: "2.0.3" gives 2 and passes, while
            // "1.1" gives 1 and fails. A non-numeric major part or missing metadata throws, which
            // is caught below and returns false.
            return version != null && version.split(".", limit = 3)[0].toInt() >= 2
        } catch (e: Exception) {
            // Do nothing
        } catch (t: Throwable) {
            CrashShieldHandler.handleCrash(t, this)
        }
        return false
    }
}
