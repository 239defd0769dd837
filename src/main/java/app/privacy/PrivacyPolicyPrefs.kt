package app.privacy

import android.content.Context
import app.app.AppBuildInfo

/**
 * The user's privacy-policy consent, kept across starts; false until the consent dialog is agreed.
 */
object PrivacyPolicyPrefs {
    private const val KEY_POLICY_ACCEPTED = "is_policy_accepted"

    private val prefs
        get() = AppBuildInfo.application.getSharedPreferences("privacy_policy", Context.MODE_PRIVATE)

    var isPolicyAccepted: Boolean
        get() = prefs.getBoolean(KEY_POLICY_ACCEPTED, false)
        set(value) = prefs.edit().putBoolean(KEY_POLICY_ACCEPTED, value).apply()
}
