/*
 * Checks that ActivityTracker, once started with MainPage as its main page, tracks the main and
 * current activities and the count of live ones, and forwards only the main page's created,
 * resumed and destroyed events to a registered listener. The tracker's static listener list is
 * reached by reflection, emptied before the test and refilled after it. The listener must be added
 * before the activities are built, or it misses their events.
 */
package activitytracker

import android.app.Activity
import android.os.Bundle
import com.landalia.AppContextInitor
import deeplink.DeepLinkListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActivityTrackerTest {
    class MainPage : Activity()
    class OtherPage : Activity()

    // Components made by earlier tests (PushApiImpl, DeepLinkImpl) stay main-page listeners of the tracker: set them aside.
    private val listeners = ActivityTracker::class.java.getDeclaredField("mainActivityListeners")
        .apply { isAccessible = true }.get(null) as MutableList<DeepLinkListener>
    private val earlier = listeners.toList()

    @Before
    fun setEarlierListenersAside() = listeners.clear()

    @After
    fun putThemBack() {
        listeners.clear()
        listeners.addAll(earlier)
    }

    @Test
    fun tracksTheOpenPagesAndTellsListenersAboutTheMainPage() {
        val app = RuntimeEnvironment.getApplication()
        AppContextInitor.getInstance().init(app)
        ActivityTracker.start(app, MainPage::class.java)
        val events = mutableListOf<String>()
        ActivityTracker.addMainActivityListener(object : DeepLinkListener {
            override fun onMainActivityCreated(activity: Activity, savedInstanceState: Bundle?) { events += "created" }
            override fun onMainActivityResumed(activity: Activity) { events += "resumed" }
            override fun onMainActivityDestroyed(activity: Activity) { events += "destroyed" }
        })

        val alreadyOpen = ActivityTracker.countAliveActivities() // pages that earlier tests left open
        val main = Robolectric.buildActivity(MainPage::class.java).setup()
        // Built after MainPage, so this page becomes the current activity while MainPage stays the
        // main one.
        val other = Robolectric.buildActivity(OtherPage::class.java).setup()
        assertSame(main.get(), ActivityTracker.getMainActivity())
        assertSame(other.get(), ActivityTracker.getCurrentActivity())
        assertEquals(alreadyOpen + 2, ActivityTracker.countAliveActivities())

        // The controllers' destroy calls below run the lifecycle, and the main page's destroy
        // produces the listener's "destroyed" event.
        ActivityTracker.finishAllActivitiesExcept(main.get())
        other.destroy()
        main.destroy()
        assertNull(ActivityTracker.getMainActivity())
        // Exactly one of each event, so OtherPage's lifecycle is never forwarded and setup's
        // resume counts once.
        assertEquals(listOf("created", "resumed", "destroyed"), events)
    }
}
