package app.calendar

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.core.view.children
import app.app.AppBuildInfo
import app.device2.IoTVideoAbilityImpl
import app.setup.ComposeRuntimeSetup
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrano.widget_calendar_view.CalendarBean
import com.landalia.res_shared.R
import com.landalia.user_center.feedback.QuestionFeedbackActivity
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.runtime.InitState
import com.prinodex.yooseecompose.runtime.PrinodexComposeRuntime
import org.junit.After
import org.junit.Assert.assertFalse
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
import java.text.SimpleDateFormat
import java.util.Calendar

/** The feedback page's "when did it happen" row opens the calendar; the day chosen there is what the row then shows. */
@RunWith(RobolectricTestRunner::class)
class CalendarDialogTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer().start()
    private lateinit var page: ActivityController<QuestionFeedbackActivity>
    private lateinit var timeRow: View

    @After
    fun stop() {
        if (::page.isInitialized) page.destroy()
        server.close()
        PrinodexDi.stop()
        PrinodexComposeRuntime.updateState(InitState.NotInitialized)
    }

    /** Opens the feedback page, taps its time row and, in the calendar of this month, taps the first cell [which] picks. */
    private fun chooseInCalendar(which: (CalendarBean) -> Boolean): String {
        AppBuildInfo.application = app
        // The page reads the account, which the app's start (ComposeApiImpl.init) puts in PrinodexDi.
        initializePlatformContext(app)
        ComposeRuntimeSetup.createRuntime(app, null, null, null)
        // The page asks the account client for its question types.
        AccountMgrInstance.YOSEE.get().run {
            init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            setBaseUrl(server.baseUrl)
            setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
        }
        QuestionFeedbackActivity.startFeedBackActivity(app, null, null, 0L)
        page = Robolectric.buildActivity(QuestionFeedbackActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val unset = app.getString(R.string.d9)
        timeRow = page.get().mViewBinding.llFeedItemParent.children
            .first { it.findViewById<TextView>(com.prinodex.impl_main.R.id.tv_item_title)!!.text == unset }
        timeRow.performClick()
        ShadowLooper.idleMainLooper()

        val dialog: Dialog = ShadowDialog.getLatestDialog()
        val month = Calendar.getInstance()[Calendar.MONTH] + 1
        val grids = dialog.findViewById<ViewGroup>(com.fenrano.gw_dialog_business.R.id.cl_calendar)!!
        val grid = grids.children.map { it as GridView }.first { (it.adapter.getItem(10) as CalendarBean).month == month }
        val cell = (0 until grid.adapter.count).first { which(grid.adapter.getItem(it) as CalendarBean) }
        grid.performItemClick(grid.adapter.getView(cell, null, grid), cell, cell.toLong())
        dialog.findViewById<View>(com.fenrano.gw_dialog_business.R.id.iv_confirm)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        return timeRow.findViewById<TextView>(com.prinodex.impl_main.R.id.tv_item_title)!!.text.toString()
    }

    @Test
    fun theDayChosenInTheCalendarIsTheFeedbacksTime() {
        val shown = chooseInCalendar { it.type == 0 && it.day == 1 }
        assertTrue(shown, shown.startsWith(SimpleDateFormat("yyyy-MM-01 ").format(System.currentTimeMillis())))
    }

    /** Days after today are greyed out; a tap on one leaves today chosen. */
    @Test
    fun aDayAfterTodayCannotBeChosen() {
        val shown = chooseInCalendar { it.toCalendar().timeInMillis > System.currentTimeMillis() }
        assertTrue(shown, shown.startsWith(SimpleDateFormat("yyyy-MM-dd ").format(System.currentTimeMillis())))
    }
}
