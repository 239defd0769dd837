/*
 * Tests the app update path against a local BackendServer whose legacy server publishes releases
 * by app id. It covers the plain check's result and error, the dialog flow that downloads an APK
 * and installs it once unknown sources are allowed, the google build's store dialog, the About
 * page's update dialog, and the dialog's progress callback. Each server test initializes SdkConfig
 * with the app id the releases are stored under and points the APP_UPDATE host at the server.
 * Asynchronous steps are awaited by idling the main looper in polling loops bounded to ten
 * seconds.
 */
package appupdate

import com.cydara.http.ServicePath
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.View
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import backend.BackendServer
import backend.LegacyServer
import com.cydara.entity.AppUpdateResult
import com.cydara.entity.WebHostUrlIndex
import com.cydara.http.HttpRegistrant
import com.landalia.api_backstage_task.api.AppUpdateApi
import com.landalia.api_backstage_task.api.AppUpdateUtilsApi
import com.landalia.impl_backstage_task.view.UpdataDialog
import com.landalia.user_center.about.AboutActivity
import net.ellazo.SdkConfig
import notification.NotificationHelper
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppUpdateCheckTest {
    /**
     * ServicePath's hosts before the test (with the API hosts it falls back to when none is set, as getPaths resolves them):
     * the test's initHostUrl replaces them all, and @After puts them back.
     */
    @Suppress("UNCHECKED_CAST")
    private val earlierHosts = (ServicePath::class.java.getDeclaredField("allPath").apply { isAccessible = true }
        .get(ServicePath.getInstance().apply { getPaths(WebHostUrlIndex.SAAS_URL.index) }) as Map<Int, List<String>>).mapValues { it.value.toList() }

    /**
     * Resets the process-wide singletons and flags the tests change, so the next test starts
     * without this test's notification manager, version, flavor, saved update or hosts.
     */
    @After
    fun forgetTheNotificationManager() {
        NotificationHelper.instance = null
        NotificationHelper.sharedManager = null
        AppBuildInfo.versionName = null
        AppBuildInfo.isGooglePlay = false
        AutoUpdateChecker.setLastUpdateResult(null) // the About page keeps the update it found; the message center lists it
        // Restores the host map captured when this test instance was built, before any initHostUrl
        // call here.
        HttpRegistrant.getInstance().initHostUrl(earlierHosts)
    }

    /**
     * Polls until any callback has set answer, so whichever callback wrote last before the check
     * decides the string; null means nothing arrived within ten seconds.
     */
    private fun check(): String? {
        var answer: String? = null
        ServiceLocator.getInstance().getService(AppUpdateApi::class.java)!!.checkAppUpdate(object : AppUpdateApi.AppUpdateCheckCallback {
            override fun onStart() { answer = "start" }
            override fun onResult(result: AppUpdateResult) { answer = "update ${result.updateFlag} ${result.versionNO}" }
            override fun onError(message: String, throwable: Throwable?) { answer = "error $message" }
        })
        val end = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return answer
    }

    @Test
    fun theUpdateServersOfferReachesTheCallerAndItsRefusalTheErrorPath() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        // use closes the server when the block ends, even if an assertion throws.
        BackendServer().start().use { server ->
            server.legacy.releases["app-id"] = LegacyServer.Release(17)
            // As MainProcessApp does: the SDK config, then the update host from IDebugApi's map.
            SdkConfig.getInstance().init(AppBuildInfo.application, "app-id", "app-token", "1.0")
            HttpRegistrant.getInstance().initHostUrl(mapOf(WebHostUrlIndex.APP_UPDATE.index to listOf(server.baseUrl + "/")))

            // Release(17) is offered: the callback reports updateFlag 1 and version 17.
            assertEquals("update 1 17", check())
            server.legacy.releases.remove("app-id") // nothing published for the app: the server refuses
            // The refusal reaches onError with the message 998, not onResult.
            assertEquals("error 998", check())
        }
    }

    @Test
    fun anOfferedUpdateTakenInTheDialogDownloadsTheServersApkAndInstallsItOnceAllowed() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        AppBuildInfo.isGooglePlay = false // the download is the China build's; an earlier app start leaves the google flavor set
        // 3000 bytes of a repeating 0 to 255 pattern (toByte wraps), so a cut-short or reordered
        // download fails the byte comparison.
        val apk = ByteArray(3000) { it.toByte() }
        BackendServer().start().use { server ->
            server.legacy.releases["app-id"] = LegacyServer.Release(18, apk)
            SdkConfig.getInstance().init(AppBuildInfo.application, "app-id", "app-token", "1.0")
            HttpRegistrant.getInstance().initHostUrl(mapOf(WebHostUrlIndex.APP_UPDATE.index to listOf(server.baseUrl + "/")))
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            // The shadow records the activities this activity starts; nextStartedActivity hands
            // them out one at a time.
            val shadowActivity = shadowOf(activity)
            ServiceLocator.getInstance().getService(AppUpdateApi::class.java)!!
                .appUpdateWithAppUpdateDialog(activity, object : AppUpdateApi.AppUpdateListener {
                    override fun onSuccess() {}
                    override fun onNoUpdate() {}
                    override fun onDownloadStart() {}
                    override fun onDismiss() {}
                    override fun onError(errorCode: String?, error: Throwable?) {}
                })
            // A single deadline covers both the wait for the dialog and the wait for the settings
            // intent below.
            val end = System.currentTimeMillis() + 10_000
            while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

            // Not yet allowed to install apps: the finished download opens that setting first.
            var started: Intent? = null
            while (started == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
                // nextStartedActivity removes each intent it returns, so the install intent read
                // later is the one that follows the settings intent.
                started = shadowActivity.nextStartedActivity
            }
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, started?.action)
            // With install permission granted, onSettingPermissionResult is expected to go on to
            // the install.
            shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
            ServiceLocator.getInstance().getService(AppUpdateUtilsApi::class.java)!!.onSettingPermissionResult(activity)
            // Read without polling: the test expects onSettingPermissionResult to start the
            // install intent before it returns.
            val install = shadowActivity.nextStartedActivity
            assertEquals("application/vnd.android.package-archive", install.type)
            // The APK is handed to the installer as a file-provider content URI, not a file path.
            assertEquals("content://com.prinodex.fileprovider/external_files/Download/update.apk", install.data.toString())
            // The saved file must match the server's bytes exactly.
            assertArrayEquals(apk, File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk").readBytes())
        }
    }

    /** On the google build the update taken in the dialog is the store's: it opens the store's update dialog, not a download. */
    @Test
    fun anOfferedUpdateTakenOnTheGoogleBuildOpensTheStoresUpdateDialog() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        AppBuildInfo.isGooglePlay = true
        BackendServer().start().use { server ->
            server.legacy.releases["app-id"] = LegacyServer.Release(18, notes = listOf("Faster"))
            SdkConfig.getInstance().init(AppBuildInfo.application, "app-id", "app-token", "1.0")
            HttpRegistrant.getInstance().initHostUrl(mapOf(WebHostUrlIndex.APP_UPDATE.index to listOf(server.baseUrl + "/")))
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            ServiceLocator.getInstance().getService(AppUpdateApi::class.java)!!.appUpdateWithAppUpdateDialog(activity, object : AppUpdateApi.AppUpdateListener {
                override fun onSuccess() {}
                override fun onNoUpdate() {}
                override fun onDownloadStart() {}
                override fun onDismiss() {}
                override fun onError(errorCode: String?, error: Throwable?) {}
            })
            val end = System.currentTimeMillis() + 10_000
            while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // One idle runs the work the click posted, after which the store's UpdataDialog must
            // be the latest dialog.
            shadowOf(Looper.getMainLooper()).idle()

            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog is UpdataDialog)
            dialog.dismiss() // the update service shows no other dialog while its own is up
        }
    }

    @Test
    fun theAboutPagesUpdateShowsTheNotesAndItsUpdateButtonOpensTheMarket() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        BackendServer().start().use { server ->
            server.legacy.releases["app-id"] = LegacyServer.Release(18, notes = listOf("Faster|Fixes"))
            SdkConfig.getInstance().init(AppBuildInfo.application, "app-id", "app-token", "1.0")
            HttpRegistrant.getInstance().initHostUrl(mapOf(WebHostUrlIndex.APP_UPDATE.index to listOf(server.baseUrl + "/")))
            AppBuildInfo.versionName = "6.48"
            val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
            val end = System.currentTimeMillis() + 10_000
            // Clicks check_update again each round until an UpdataDialog shows, so the test does
            // not rely on any one click arriving after the check's result.
            while (ShadowDialog.getLatestDialog() !is UpdataDialog && System.currentTimeMillis() < end) {
                about.findViewById<View>(com.prinodex.impl_main.R.id.check_update)!!.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            val dialog = ShadowDialog.getLatestDialog() as UpdataDialog
            // The notes' "|" breaks the line.
            val notes = ArrayList<View>().also { dialog.contentLayout.findViewsWithText(it, "Faster\nFixes", View.FIND_VIEWS_WITH_TEXT) }
            // Exactly one view in the dialog's content layout must carry the joined two-line text.
            assertEquals(1, notes.size)
            dialog.findViewById<View>(com.landalia.impl_backstage_task.R.id.a)!!.performClick()
            // The market intent is read from the application's shadow because it is started
            // through the application, not the About activity; the dialog must then be closed.
            assertEquals("market://details?id=" + about.packageName, shadowOf(about.application).nextStartedActivity.data.toString())
            assertFalse(dialog.isShowing)
        }
    }

    @Test
    fun theDownloadRingsProgressReachesTheDialogsListener() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = UpdataDialog.getInstance(activity)
        val reported = ArrayList<Int>()
        dialog.setListener(object : UpdataDialog.UpdateDialogListener {
            override fun onCancel(dialog: UpdataDialog) {}
            override fun onCloseClick(dialog: UpdataDialog) {}
            override fun onActionClick(dialog: UpdataDialog) {}
            override fun onDoneClick(dialog: UpdataDialog) {}
            override fun onProgress(dialog: UpdataDialog, progress: Int) { reported.add(progress) }
        })
        dialog.setState(3)
        dialog.progressRing.progress = 40
        // cancelUpdate must report the ring's current progress, 40, to onProgress exactly once.
        dialog.cancelUpdate()

        assertEquals(listOf(40), reported)
    }
}
