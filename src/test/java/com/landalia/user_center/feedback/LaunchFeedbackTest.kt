/*
 * Tests the launch-crash feedback flow: startLaunchFeedback records an intent, and
 * LaunchFeedbackActivity is built from it. The first test needs no server and checks that a bad
 * contact is rejected with a toast while the page stays open. The other two bring up the platform
 * context, compose runtime, storage paths and log system, point the T SDK's HTTP base and the
 * account client at BackendServer, then commit and poll until the server holds the feedback. Each
 * of those ends by stopping PrinodexDi and resetting the runtime state, so the next test can
 * initialise them again.
 */
package com.landalia.user_center.feedback

import app.app.AppBuildInfo
import app.device2.IoTVideoAbilityImpl
import app.keyvalue.StorageManager
import app.logsystem.LogSystemComponent
import app.setup.ComposeRuntimeSetup
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.landalia.iotvideo.TCameraStandIn
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.runtime.InitState
import com.prinodex.yooseecompose.runtime.PrinodexComposeRuntime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LaunchFeedbackTest {
    /** After repeated crashes the feedback screen opens on its binding and refuses a contact that is neither phone nor e-mail. */
    @Test
    fun theCrashFeedbackScreenChecksTheContact() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        FeedbackApiImpl.getInstance().startLaunchFeedback()
        // The activity is started through the application, so the shadow records the intent
        // instead of launching a page.
        val intent = shadowOf(app).getNextStartedActivity()
        val activity = Robolectric.buildActivity(LaunchFeedbackActivity::class.java, intent).setup().get()

        activity.mViewBinding.etContactWay.setText("not a contact")
        // Idling lets the text-change handling run before the click reads the field.
        ShadowLooper.idleMainLooper()
        activity.mViewBinding.btnCommit.performClick()
        ShadowLooper.idleMainLooper()

        // Exactly one toast is shown, and isFinishing is false, so the page stayed open after
        // refusing the contact.
        assertEquals(1, ShadowToast.shownToastCount())
        assertFalse(activity.isFinishing)
    }

    /** A crash feedback with a contact sends the zipped logs to the platform's resource files (over the T SDK's
     *  HTTP via P2P) and commits the feedback with the logs' resource id. */
    @Test
    fun aCrashFeedbackUploadsTheLogsAndIsCommitted() {
        BackendServer().start().use { server ->
            val app = RuntimeEnvironment.getApplication()
            AppBuildInfo.application = app
            // The submit reads the signed-in account, which the app's start (ComposeApiImpl.init) puts in PrinodexDi.
            initializePlatformContext(app)
            ComposeRuntimeSetup.createRuntime(app, null, null, null)
            // initPaths runs before errorLogDir is read below and before the log system mounts.
            StorageManager.initPaths()
            LogSystemComponent.mount()
            // A non-empty tombstone file in the error log directory gives the upload something to
            // zip. mkdirs creates the directory in case it does not exist yet.
            File(StorageManager.LogPaths.errorLogDir, "tombstone_1.txt").apply { parentFile!!.mkdirs(); writeText("crash") }
            // The trailing slash makes paths resolve under the server's base.
            TCameraStandIn.Messages.httpBaseUrl = server.baseUrl + "/"
            AccountMgrInstance.YOSEE.get().run {
                init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
                setBaseUrl(server.baseUrl)
                // The token is 96 + 32 = 128 characters long.
                setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            }
            FeedbackApiImpl.getInstance().startLaunchFeedback()
            val activity = Robolectric.buildActivity(LaunchFeedbackActivity::class.java, shadowOf(app).getNextStartedActivity()).setup().get()

            activity.mViewBinding.etContactWay.setText("ann@example.com")
            ShadowLooper.idleMainLooper()
            activity.mViewBinding.btnCommit.performClick()
            val end = System.currentTimeMillis() + 10_000
            // Polls until any commit arrives or 10 seconds pass. single() below then fails if
            // there is none or more than one.
            while (server.feedback.commits.isEmpty() && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(10)
            }

            val commit = server.feedback.commits.single()
            assertEquals("ann@example.com", commit["contactWay"])
            // logResId from the commit is the key into the server's stored resources. getValue
            // throws if nothing was stored under it, and the commit text becomes the failure
            // message.
            assertTrue(commit.toString(), server.resFiles.resources.getValue(commit["logResId"]!!).bytes.isNotEmpty())
            // Resets the DI container and the compose runtime that this test created, so another
            // test can set them up again.
            PrinodexDi.stop()
            PrinodexComposeRuntime.updateState(InitState.NotInitialized)
        }
    }

    /** A contact written with its country code ("+86...") is accepted and the crash feedback is committed with it. */
    @Test
    fun aContactWithItsCountryCodeIsCommitted() {
        BackendServer().start().use { server ->
            val app = RuntimeEnvironment.getApplication()
            AppBuildInfo.application = app
            initializePlatformContext(app)
            ComposeRuntimeSetup.createRuntime(app, null, null, null)
            StorageManager.initPaths()
            LogSystemComponent.mount()
            TCameraStandIn.Messages.httpBaseUrl = server.baseUrl + "/"
            AccountMgrInstance.YOSEE.get().run {
                init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
                setBaseUrl(server.baseUrl)
                setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            }
            FeedbackApiImpl.getInstance().startLaunchFeedback()
            val activity = Robolectric.buildActivity(LaunchFeedbackActivity::class.java, shadowOf(app).getNextStartedActivity()).setup().get()

            // The leading + and country code must pass the contact check for a commit to reach the
            // server.
            activity.mViewBinding.etContactWay.setText("+8613800000000")
            ShadowLooper.idleMainLooper()
            activity.mViewBinding.btnCommit.performClick()
            val end = System.currentTimeMillis() + 10_000
            while (server.feedback.commits.isEmpty() && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(10)
            }

            // The contact is stored exactly as typed, including the +86 prefix.
            assertEquals("+8613800000000", server.feedback.commits.single()["contactWay"])
            PrinodexDi.stop()
            PrinodexComposeRuntime.updateState(InitState.NotInitialized)
        }
    }
}
