/*
 * Tests QuestionFeedbackActivity, with one BackendServer per test instance that is started at
 * construction and closed in @After. Each test seeds question types on the server, brings up the
 * platform and the account client, opens the page through startFeedbackImpl and waits until the
 * view model holds the types. It then fills rows through choose, which taps a row, lays out the
 * ChooseDialog's list and picks an entry. Results are checked against the server's recorded
 * commits. @After destroys the page, closes the server, removes ILogSystemApi from ServiceLocator
 * and resets PrinodexDi and the compose runtime.
 */
package com.landalia.user_center.feedback

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import app.choose.ChooseDialog
import app.componentlocator.ServiceLocator
import app.device2.IoTVideoAbilityImpl
import app.keyvalue.StorageManager
import app.logsystem.LogSystemComponent
import app.setup.ComposeRuntimeSetup
import backend.BackendServer
import backend.FeedbackServer.QuestionType
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.landalia.compo_api_log_system.api.ILogSystemApi
import com.landalia.iotvideo.TCameraStandIn
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.runtime.InitState
import com.prinodex.yooseecompose.runtime.PrinodexComposeRuntime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class QuestionFeedbackTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a new instance for each test, so every test gets its own server with its own
     * commits.
     */
    private val server = BackendServer().start()
    private lateinit var page: ActivityController<QuestionFeedbackActivity>

    @After
    fun stop() {
        // page is lateinit. The check avoids an exception when a test failed before building it.
        if (::page.isInitialized) page.destroy()
        server.close()
        // Reaches ServiceLocator's private map so the ILogSystemApi entry can be removed before
        // the next test mounts the log system again.
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(ILogSystemApi::class.java)
        PrinodexDi.stop()
        PrinodexComposeRuntime.updateState(InitState.NotInitialized)
    }

    /** Taps a feedback row, then the row at [position] of the chooser it opens; returns the chooser's row titles. */
    private fun choose(row: Int, position: Int): List<String> {
        // row is a child index of llFeedItemParent. The tests use 0 for the type row, 1 for the
        // device row and 4 for the contact row.
        page.get().mViewBinding.llFeedItemParent.getChildAt(row).performClick()
        ShadowLooper.idleMainLooper()
        // The chooser is taken as the latest dialog, so the cast fails if the tap opened a
        // different dialog.
        val list = (ShadowDialog.getLatestDialog() as ChooseDialog).binding.rvData
        // Measuring at 1080 wide and at most 1920 tall, then laying out, makes the RecyclerView
        // create its holders so findViewHolderForAdapterPosition can find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // The titles are read in adapter order before the click, which closes the chooser.
        val titles = (0 until list.adapter!!.itemCount).map { rowTitle(list, it) }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        return titles
    }

    private fun rowTitle(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(com.fenrano.gw_dialog_business.R.id.Y1)!!.text.toString()

    /** The types come from the server; with a type, "no device" and the text, the commit sends them, the page closes and the feedback's page opens. */
    @Test
    fun aFeedbackWithTheServersTypeIsCommitted() {
        // Choosing position 1 later picks the "Alarms" entry, which is built with 3 and appears in
        // the commit as questionType "3".
        server.feedback.questionTypes += listOf(QuestionType(2, "Live view", 1, 2), QuestionType(3, "Alarms", 0, 3))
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
        // The page is started through the application. Its intent is taken from the shadow on the
        // next line.
        FeedbackApiImpl.getInstance().startFeedbackImpl(-1, null, 0L)
        page = Robolectric.buildActivity(QuestionFeedbackActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val end = System.currentTimeMillis() + 10_000
        // The type list fills only after the types request is answered on another thread.
        while (page.get().mViewModel.mQuestionTypeList.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }

        // The chooser lists the server's types in the server's order. Position 1 selects "Alarms".
        assertEquals(listOf("Live view", "Alarms"), choose(0, 1))
        // Position 0 of the device chooser is the "no device" choice, which is sent as deviceId
        // "0".
        choose(1, 0)
        page.get().mViewBinding.etQuestionAndSuggest.setText("The alarm comes late every night.")
        ShadowLooper.idleMainLooper()
        // The button is enabled once the type, the device and the text are all set.
        assertTrue(page.get().mViewBinding.btnCommit.isEnabled)
        page.get().mViewBinding.btnCommit.performClick()
        // The server keeps the commit before it answers; the page closes once the answer is back.
        while (!page.get().isFinishing && System.currentTimeMillis() < end + 10_000) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }

        val commit = server.feedback.commits.single()
        assertEquals("3", commit["questionType"])
        assertEquals("0", commit["deviceId"])
        assertEquals("The alarm comes late every night.", commit["description"])
        // One more idle pass runs anything still posted after the answer, before finishing and the
        // next page are checked.
        ShadowLooper.idleMainLooper()
        assertTrue(page.get().isFinishing)
        // The answer carries the feedback's id: its page opens.
        assertTrue(shadowOf(app).nextStartedActivity.getStringExtra("url")!!.endsWith("feedbackDetails?feedbackId=1"))
    }

    /** A contact written with its country code ("+86...") is accepted and the feedback is committed with it. */
    @Test
    fun aContactWithItsCountryCodeIsCommitted() {
        // A single type, so choose(0, 0) selects it.
        server.feedback.questionTypes += listOf(QuestionType(2, "Live view", 1, 2))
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
        FeedbackApiImpl.getInstance().startFeedbackImpl(-1, null, 0L)
        page = Robolectric.buildActivity(QuestionFeedbackActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val end = System.currentTimeMillis() + 10_000
        while (page.get().mViewModel.mQuestionTypeList.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        choose(0, 0)
        choose(1, 0)
        page.get().mViewBinding.etQuestionAndSuggest.setText("The alarm comes late every night.")
        // The contact row opens the input dialog; its confirm keeps the typed contact.
        page.get().mViewBinding.llFeedItemParent.getChildAt(4).performClick()
        // Idling lets the contact dialog show, so getLatestDialog returns it.
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(com.fenrano.gw_dialog_business.R.id.tv_edit)!!.setText("+8613800000000")
        dialog.findViewById<View>(com.fenrano.gw_dialog_business.R.id.tv_right)!!.performClick()
        ShadowLooper.idleMainLooper()
        // The contact is now set along with the type, the device and the text, so the commit can
        // be sent.
        page.get().mViewBinding.btnCommit.performClick()
        // The bound is the first deadline plus 10 seconds, giving the commit its own waiting time.
        while (server.feedback.commits.isEmpty() && System.currentTimeMillis() < end + 10_000) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }

        // single() fails on none or several commits. The contact must keep its +86 prefix.
        assertEquals("+8613800000000", server.feedback.commits.single()["contactWay"])
    }
}
