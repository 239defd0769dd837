/*
 * Checks that AdLoadKits.loadAd, run with no ad SDK started, reports exactly one result, and that
 * result is a failure. The result may be posted to the main looper, so the test polls it by hand.
 */
package ads

import ad.splash.AdLoadKits
import android.app.Activity
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AdLoadKitsTest {
    /** The splash screen's load without a started ad SDK ends once, unsuccessfully, so the screen goes on. */
    @Test
    fun splashWithoutAdEndsOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<Boolean>()
        AdLoadKits().loadAd(RuntimeEnvironment.getApplication(), activity, FrameLayout(activity), null, false,
            object : AdLoadKits.AdLoadResultListener {
                override fun onAdLoadResult(isSuccess: Boolean, errorMsg: String?) { results += isSuccess }
                override fun onAdJump(url: String?, isFinish: Boolean) {}
            })
        val end = System.currentTimeMillis() + 10_000
        // Each pass sleeps 20 ms and then runs queued main-looper tasks, for up to 10 seconds.
        while (results.isEmpty() && System.currentTimeMillis() < end) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        // One more idle gives a duplicate callback the chance to arrive before the assertion.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(false), results)
    }
}
