/*
 * Starts the web Google payment launcher from a plain Robolectric activity, where there is no Play
 * Store. It then idles the main looper in short sleeps for up to ten seconds, until the callback
 * has reported, and expects exactly one result, with code 1.
 */
package app.pay3

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GoogleWebPayLauncherTest {

    /** Without the Play Store nothing is bought: the web page's Google payment reports a failure. */
    @Test
    fun paymentWithoutPlayStoreIsNotPaid() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<GooglePayResult>()
        GoogleWebPayLauncherFactory.getWebPayLauncher().startBilling(
            activity, GooglePayEntity("vip_month", "order-1", null, "dev-1", null, true)
        ) { results += it }
        val deadline = System.currentTimeMillis() + 10_000
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The list comparison also fails if more than one result had arrived by the time the loop
        // ended.
        assertEquals(listOf(1), results.map { it.getResult() })
    }
}
