package com.landalia.activity

import android.app.NotificationManager
import app.componentlocator.ServiceLocator
import app.logsystem.LogSystemComponent
import com.landalia.account.login.CMPLoginActivity
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi
import com.landalia.compo_api_log_system.api.ILogSystemApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A push reaches the user as the launcher's notification (ISplashApi.sendNotification): a user who
 * has agreed to the privacy policy taps it (it cancels itself), and the launcher it opens runs; the
 * pages the push opens stay in the started-activity record.
 */
fun tapThePushNotification() {
    val app = RuntimeEnvironment.getApplication()
    ServiceLocator.getInstance().getApi(PrivatePolicyApi::class.java)!!.setAgreedPrivatePolicy(true)
    val notifications = app.getSystemService(NotificationManager::class.java)!!
    shadowOf(notifications).allNotifications.single().contentIntent.send()
    notifications.cancelAll()
    val intent = shadowOf(app).nextStartedActivity
    assertEquals(LogoActivity::class.java.name, intent.component!!.className)
    LogSystemComponent.mount() // as the app's start does, before any launcher
    try {
        val launcher = Robolectric.buildActivity(LogoActivity::class.java, intent).setup()
        // The launcher goes on to sign-in (the tests' stores hold no active account): the latest start.
        assertEquals(CMPLoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(launcher.get().isFinishing)
        launcher.destroy()
    } finally {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(ILogSystemApi::class.java)
    }
}
