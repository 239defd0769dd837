package com.landalia.activity

import android.app.NotificationManager
import app.componentlocator.ServiceLocator
import app.logsystem.LogSystemComponent
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi
import com.landalia.compo_api_log_system.api.ILogSystemApi
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A push reaches the user as the launcher's notification (ISplashApi.sendNotification): a user who
 * has agreed to the privacy policy taps it (it cancels itself), and the launcher it opens runs.
 */
fun tapThePushNotification(): LogoActivity {
    val app = RuntimeEnvironment.getApplication()
    ServiceLocator.getInstance().getApi(PrivatePolicyApi::class.java)!!.setAgreedPrivatePolicy(true)
    val notifications = app.getSystemService(NotificationManager::class.java)!!
    shadowOf(notifications).allNotifications.single().contentIntent.send()
    notifications.cancelAll()
    val intent = shadowOf(app).nextStartedActivity
    assertEquals(LogoActivity::class.java.name, intent.component!!.className)
    LogSystemComponent.mount() // as the app's start does, before any launcher
    try {
        return Robolectric.buildActivity(LogoActivity::class.java, intent).setup().get()
    } finally {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(ILogSystemApi::class.java)
    }
}
