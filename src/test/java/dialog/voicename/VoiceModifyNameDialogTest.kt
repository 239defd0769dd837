/*
 * Drives VoiceModifyNameDialog in a Robolectric activity. An empty field disables confirm, and a
 * name that differs from the original is reported through ModifyNameListener.onNameChanged. A name
 * equal to the original once trimmed closes the dialog and reports nothing.
 */
package dialog.voicename

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import app.app.AppBuildInfo
import com.landalia.compo_impl_dev_setting.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class VoiceModifyNameDialogTest {

    /** Renaming a voice: an empty name can't be confirmed, the same name just closes, a new one is handed on. */
    @Test
    fun onlyANewNameIsHandedOn() {
        // Set before any dialog is built, as the app does at start.
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val names = mutableListOf<String>()
        // Each call builds and shows a fresh dialog with the same original name and a listener
        // that appends to names.
        fun open() = VoiceModifyNameDialog(activity).apply {
            setOriginalName("Doorbell")
            setListener(object : VoiceModifyNameDialog.ModifyNameListener {
                override fun onNameChanged(name: String) { names += name }
                override fun onLeftBtnClick() {}
            })
            show()
        }

        val dialog = open()
        val edit = dialog.findViewById<EditText>(R.id.edit_name)!!
        val confirm = dialog.findViewById<TextView>(R.id.btn_right)!!
        edit.setText("")
        assertFalse(confirm.isEnabled)
        edit.setText("Garden")
        confirm.performClick()
        // Confirming "Garden" reports it but leaves this first dialog showing. Only the names list
        // checks that it was reported.
        assertTrue(dialog.isShowing)

        val same = open()
        same.findViewById<EditText>(R.id.edit_name)!!.setText(" Doorbell ")
        same.findViewById<TextView>(R.id.btn_right)!!.performClick()
        // Lets any work the click posted to the main looper run before isShowing is checked.
        ShadowLooper.idleMainLooper()

        assertFalse(same.isShowing)
        assertEquals(listOf("Garden"), names)
    }
}
