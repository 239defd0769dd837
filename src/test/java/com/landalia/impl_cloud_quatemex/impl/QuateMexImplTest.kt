package com.landalia.impl_cloud_quatemex.impl

import activitytracker.ActivityTracker
import android.app.Activity
import android.content.ComponentName
import android.os.Looper
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.google.firebase.messaging.RemoteMessage
import androidx.appcompat.app.AppCompatActivity
import com.kongzue.dialogx.interfaces.BaseDialog
import android.widget.TextView
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_cloud_quatemex.entity.Bird
import com.landalia.compo_impl_cloud.R
import com.landalia.lib_json_kit.GsonKit
import com.landalia.api_cloud_quatemex.api.IQuateMexApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_push.api.IOfflinePushInitApi
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.compo_impl_push.impl.PushApiImpl
import com.landalia.activity.tapThePushNotification
import com.landalia.impl_cloud_quatemex.NewQuateMexActivity
import com.landalia.impl_cloud_quatemex.NewQuateMexFragment
import com.landalia.impl_cloud_quatemex.event.activity.GuardEventActivity
import com.landalia.lib_gpush.service.FcmPushService
import com.prinodex.kmpbase.platform.initializePlatformContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * The smart-guard API (IQuateMexApi, found through its apiImplPath): an alarm push too old for the
 * live view opens the camera's smart-guard page; events handed over from elsewhere open on the
 * picked one, an index past the end on the last.
 */
@RunWith(RobolectricTestRunner::class)
class QuateMexImplTest {
    /**
     * The simulated application: setup registers against it, and each test reads the intents it
     * started, in order, through nextStartedActivity.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test so that any lookup of the signed-in user finds an account. The account
     * is a dynamic proxy because only a few of AccountSPApi's methods matter here.
     */
    @Before
    fun signedIn() {
        AppBuildInfo.application = app
        initializePlatformContext(app) // as the application does at start
        // Robolectric connects Room's invalidation service with a null name, which Room rejects.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        // Each call on the proxy is answered by method name. getUserId gives u7, the monitor
        // duration gives 30, primitive boolean getters give false, and every other method gives
        // null.
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, m, _ ->
            when {
                m.name == "getUserId" -> "u7"
                m.name == "getAlarmEventMonitorDuration" -> 30 // the store's default
                // This case matches only a primitive boolean return type. A proxy that returns
                // null for a primitive return throws, so these getters need a real value.
                m.returnType == Boolean::class.javaPrimitiveType -> false
                else -> null
            }
        } as AccountSPApi)
    }

    /**
     * Undoes what setup and the push test changed, so that the next test starts from the same
     * state.
     */
    @After
    fun signOut() {
        AppBuildInfo.isTestEnv = false
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    @Test
    fun anOldAlarmPushWithoutAnEventOpensTheCamerasSmartGuardPage() {
        AppBuildInfo.isTestEnv = true // the FCM build: push_data arrives as a JSON string
        // A fresh push component: the last alarm an earlier test pushed would make this one a repeat.
        ServiceLocator.getInstance().register(IPushApi::class.java, PushApiImpl())
        // Tracking starts before the activity is set up, so that activity's lifecycle reaches the
        // tracker.
        ActivityTracker.start(app, Activity::class.java)
        Robolectric.buildActivity(Activity::class.java).setup()
        // The push callbacks are wired before the message below arrives; initJPushCallback runs
        // before initPush.
        ServiceLocator.getInstance().getApi(IOfflinePushInitApi::class.java).run { initJPushCallback(); initPush() }

        // TrgTime is in seconds: the current millis divided by 1000, minus 3600, which is one hour
        // ago. EvtId is empty, which makes this the old alarm without an event that the test name
        // describes.
        Robolectric.setupService(FcmPushService::class.java).onMessageReceived(
            RemoteMessage.Builder("app@fcm").addData("push_type", "DevAlmTrg").addData("push_data",
                """{"DevId":1234567,"EvtId":"","TrgTime":${System.currentTimeMillis() / 1000 - 3600},"TrgType":2}""").build()
        )
        // Tapping the posted notification places its intent in the application's started-activity
        // queue.
        tapThePushNotification()

        val started = shadowOf(app).nextStartedActivity
        assertEquals(NewQuateMexActivity::class.java.name, started.component!!.className)
        // The page is built from the started intent, so it receives the same extras the tap
        // produced.
        val page = Robolectric.buildActivity(NewQuateMexActivity::class.java, started).setup().get()
        // Idling runs the queued fragment transactions before the fragments are counted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, page.supportFragmentManager.fragments.filterIsInstance<NewQuateMexFragment>().size)
    }

    @Test
    fun handedOverEventsOpenOnThePickedOneAndAnIndexPastTheEndOnTheLast() {
        val api = ServiceLocator.getInstance().getApi(IQuateMexApi::class.java)
        // Three events, a1 to a3, with start times 1_700_000_001 to 1_700_000_003.
        val events = (1..3).map { EventInfo(deviceId = "7654321", alarmId = "a$it", startTime = 1_700_000_000L + it) }

        // Index 9 is past the end of a three-item list, and the checks below expect the last
        // event: a3 at index 2.
        api.openQuateMexActivityByEvents(app, events, 9)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(GuardEventActivity::class.java.name, started.component!!.className)
        assertEquals("a3", started.getStringExtra("extra_alarm_id"))
        assertEquals(2, started.getIntExtra("extra_initial_index", -1))

        // An empty list starts nothing, so after the earlier intent was taken off, the queue stays
        // empty.
        api.openQuateMexActivityByEvents(app, emptyList(), 0)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aDetectedBirdIsListedByNameWithItsSimilarity() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        BaseDialog.cleanContext() // DialogX's top page, which an earlier test's page may still hold
        // Gson reads a confidence of 0.876, which the row below shows as 87.6 percent rounded to
        // 88.
        val bird = GsonKit.fromJson("""{"confidence":0.876,"knowledge":{"name":"Sparrow"}}""", Bird::class.java)!!

        // Only the one-bird list matters to the checks; both callbacks do nothing.
        ServiceLocator.getInstance().getApi(IQuateMexApi::class.java).showBirdInfoDialog(
            activity, "7654321", false, "a1", null, false, listOf(bird), {}, {}, true, "test"
        )
        // Idling runs any work the dialog queued on the main looper before the window is searched.
        shadowOf(Looper.getMainLooper()).idle()

        val row = activity.window.decorView.findViewById<TextView>(R.id.tv_bird_name)!!
        assertEquals("Sparrow", row.text.toString())
        // The similarity text is looked up inside the name's parent view, so both texts come from
        // the same row.
        assertEquals("Similarity 88%", (row.parent as android.view.View).findViewById<TextView>(R.id.tv_bird_similarity)!!.text.toString())
    }
}
