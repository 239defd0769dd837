package app.calendar

import android.app.Dialog
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.core.view.children
import app.app.AppBuildInfo
import app.device2.IoTVideoAbilityImpl
import app.setup.ComposeRuntimeSetup
import backend.BackendServer
import com.aigestudio.wheelpicker.WheelPicker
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
import org.junit.Assert.assertEquals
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

    /** Opens the feedback page and taps its time row: the calendar shows. */
    private fun openCalendar(): Dialog {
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
        return ShadowDialog.getLatestDialog()
    }

    /** In the calendar of this month, taps the first cell [which] picks, then confirms; returns what the time row shows. */
    private fun chooseInCalendar(which: (CalendarBean) -> Boolean): String {
        val dialog = openCalendar()
        val month = Calendar.getInstance()[Calendar.MONTH] + 1
        val grids = dialog.findViewById<ViewGroup>(com.fenrano.gw_dialog_business.R.id.cl_calendar)!!
        val grid = grids.children.map { it as GridView }.first { (it.adapter.getItem(10) as CalendarBean).month == month }
        val cell = (0 until grid.adapter.count).first { which(grid.adapter.getItem(it) as CalendarBean) }
        grid.performItemClick(grid.adapter.getView(cell, null, grid), cell, cell.toLong())
        return confirm(dialog)
    }

    private fun confirm(dialog: Dialog): String {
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

    /** The calendar's time opens the hour and minute picker; swiping the hour up one and confirming both dialogs gives today at that time. */
    @Test
    fun theTimePickedUnderTheCalendarIsTheFeedbacksTime() {
        val calendar = openCalendar()
        calendar.findViewById<View>(com.fenrano.gw_dialog_business.R.id.tv_time)!!.performClick()
        ShadowLooper.idleMainLooper()
        val picker: Dialog = ShadowDialog.getLatestDialog()
        assertFalse(calendar.isShowing)
        val hour = picker.findViewById<WheelPicker>(com.fenrano.gw_dialog_business.R.id.pick_hour)!!
        val now = hour.text.toString().toInt()
        hour.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 1000f, 0))
        hour.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10f, 0f, 0))
        assertEquals("%02d".format((now + 1) % 24), hour.text.toString())
        val time = "${hour.text}:${picker.findViewById<TextView>(com.fenrano.gw_dialog_business.R.id.pick_min)!!.text}"
        confirm(picker)
        assertTrue(calendar.isShowing)
        assertEquals(SimpleDateFormat("yyyy-MM-dd ").format(System.currentTimeMillis()) + time + ":00", confirm(calendar))
    }
}
