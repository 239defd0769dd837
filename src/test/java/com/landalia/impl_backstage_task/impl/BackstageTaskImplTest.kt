/*
 * Checks duties of the background-task module that is reached through ServiceLocator. An
 * accountKicked event broadcasts the re-login action. A notifyAppUpdate event marks only the named
 * camera as needing an app update. The help bubble shows on a host activity and hides again.
 * Fetching IBackstageTaskApi mounts the module, so the event tests fetch it before sending.
 * tearDown resets the version code, the registered account service and the device-list repository
 * that the update test changes.
 */
package com.landalia.impl_backstage_task.impl

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.gw.GSpecialEventManager
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.global.constants.HelpIssueType
import android.content.ComponentName
import androidx.room.MultiInstanceInvalidationService
import app.contact.db.ContactDao
import com.landalia.api_backstage_task.api.AppUpdateApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.contact.Contact
import com.landalia.impl_dev_list.repository.DevListRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class BackstageTaskImplTest {

    @Test
    fun anAccountKickedEventFromTheCameraServerSignsTheAppOutOnceTheBackgroundTasksAreMounted() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        // The result is unused. The lookup mounts the background tasks, which the test's name
        // makes the condition for the sign-out.
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)!!
        GSpecialEventManager.getEventReceiver()
            .onReceiveEvent("accountKicked", """{"eventType":"accountKicked","eventData":{"loginStatus":1}}""")
        // Exactly one broadcast must be sent, and it must carry this action.
        assertEquals(listOf("com.prinodex.RET_LOGIN_ANOTHER"), shadowOf(app).broadcastIntents.map { it.action })
    }

    @After
    fun tearDown() {
        AppBuildInfo.versionCode = 0
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
        DevListRepository.onCleared()
    }

    /** A camera's notice that the app is too old for it (notifyAppUpdate) makes its live view ask for an app update, and no other camera's. */
    @Test
    fun aCamerasAppUpdateNoticeMakesItsLiveViewAskForAnUpdate() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        // Set to 2 for this test and reset to 0 in tearDown.
        AppBuildInfo.versionCode = 2
        // Keeps Room's multi-instance invalidation service from being bound while ContactDao's
        // database is used.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        // nanoTime makes the user unique, so contacts saved under other users in the same database
        // do not match.
        val user = "update-user-" + System.nanoTime()
        // Answers getUserId with that user and returns null for every other method.
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                if (method.name == "getUserId") user else null
            } as AccountSPApi)
        // Saves two contacts of that user; the event names only the first.
        for (id in listOf("7650001", "7650002")) ContactDao.addOrUpdate(app, Contact().apply { contactId = id; contactName = id; activeUser = user; dropFlag = 1 })
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)!!
        GSpecialEventManager.getEventReceiver()
            .onReceiveEvent("notifyAppUpdate", """{"eventType":"notifyAppUpdate","eventData":{"devId":7650001,"updateBytesInfo":[1]}}""")
        // As the live view (MonitorFragmentVm.checkNeedUpdateDevice) asks before it plays.
        val api = ServiceLocator.getInstance().getService(AppUpdateApi::class.java)!!
        // The update flag is per device: 7650001 must be checked, 7650002 must not.
        assertTrue(api.shouldCheckNeedUpdate("7650001"))
        assertFalse(api.shouldCheckNeedUpdate("7650002"))
    }

    @Test
    fun theHelpBubbleShowsOnTheLivePageAndGoesWhenDismissed() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val api = ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)!!
        api.createOrShowErrorIssueWindow(activity, HelpIssueType.ISSUE_MONITOR, "1001")
        // Runs the main-looper work queued by showing the window before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(api.errorIssueWindowShowing())
        api.dismissOrHideErrorIssueWindow()
        assertFalse(api.errorIssueWindowShowing())
    }
}
