/*
 * Robolectric tests of FeedbackDialog, which is shown for an alarm record. open builds a bare
 * activity and shows the dialog for a record with a fixed device and alarm id. option returns the
 * CheckBox at a given index in the options FlowLayout. The first test follows the submit button's
 * enabled state while options and text change. The second points the account manager at a local
 * BackendServer, submits one label and waits for the dialog to close, then reads what the server
 * stored under the alarm id.
 */
package com.landalia.smart_guard.dialogs

import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.device2.IoTVideoAbilityImpl
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord
import com.landalia.widget_common.widget.FlowLayout
import com.prinodex.impl_main.R
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackDialogTest {

    private fun open(): FeedbackDialog {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val record = AlarmRecord().apply { deviceId = "7654321"; alarmId = "alarm-1" }
        return FeedbackDialog(activity, record).apply { show() }
    }

    /**
     * The cast throws ClassCastException if the child at that index is not a CheckBox.
     */
    private fun FeedbackDialog.option(index: Int) =
        findViewById<FlowLayout>(R.id.fl_feedback_options)!!.getChildAt(index) as CheckBox

    /** Submit waits for a label; "other" also needs the user's words. */
    @Test
    fun submitNeedsALabelAndOtherNeedsText() {
        val dialog = open()
        val submit = dialog.findViewById<Button>(R.id.btn_feedback_submit)!!
        assertFalse(submit.isEnabled)
        dialog.option(0).isChecked = true
        assertTrue(submit.isEnabled)
        // Unchecking option 0 leaves the last option as the only one checked. So the disabled
        // state checked next is caused by the empty text alone.
        dialog.option(0).isChecked = false
        val options = dialog.findViewById<FlowLayout>(R.id.fl_feedback_options)!!
        dialog.option(options.childCount - 1).isChecked = true
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.ll_feedback_input)!!.visibility)
        assertFalse(submit.isEnabled)
        dialog.findViewById<EditText>(R.id.et_feedback_input)!!.setText("a shadow")
        assertTrue(submit.isEnabled)
    }

    /** The chosen labels of an event go to the server and the sheet closes. */
    @Test
    fun theChosenLabelsAreReported() {
        BackendServer().start().use { server ->
            val mgr = AccountMgrInstance.YOSEE.get()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            // The access info set here is what the report request uses; the token is a
            // 128-character string.
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            initializePlatformContext(RuntimeEnvironment.getApplication())
            MmkvInit.initialize(RuntimeConfig())
            val dialog = open()
            // Option 2 is expected to be reported with the tag "pet", as the last assertion
            // checks.
            dialog.option(2).isChecked = true
            dialog.findViewById<Button>(R.id.btn_feedback_submit)!!.performClick()
            val end = System.currentTimeMillis() + 10_000
            // The dialog closes only after the server's reply is handled, so the loop idles the
            // main looper until then, giving up after 10 seconds.
            while (dialog.isShowing && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertFalse(dialog.isShowing)
            assertTrue(server.feedback.reports["alarm-1"]!!["misreportTags"]!!.contains("pet"))
        }
    }
}
