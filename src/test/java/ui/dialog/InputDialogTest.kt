/*
 * Drives an input dialog on a Robolectric activity, records each value its right button hands to
 * the callback, and checks which inputs get through with the length rule on and off.
 */
package ui.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import app.app.AppBuildInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class InputDialogTest {

    /** The input dialog hands on only a value of at least 8 characters, unless the length rule is off. */
    @Test
    fun rightButtonPassesOnlyAValidValue() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = InputDialog(activity)
        val accepted = mutableListOf<String>()
        dialog.setCallback(object : InputDialog.Callback {
            override fun onRightClick(dialog: Dialog, view: View, value: String) { accepted += value }
            override fun onLeftClick(dialog: Dialog, view: View, value: String) {}
        })
        dialog.show()

        // With the rule on, the empty and five-character inputs are dropped, while the spaced
        // input is trimmed to "12345678", eight characters, and passes.
        for (input in listOf("", "short", " 12345678 ")) {
            dialog.setInputText(input)
            dialog.rightButton.performClick()
        }
        // With the rule off, the same five characters pass.
        dialog.setLengthRequired(false)
        dialog.setInputText("short")
        dialog.rightButton.performClick()
        // Runs any work posted to the main looper before the accepted list is checked.
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("12345678", "short"), accepted)
    }
}
