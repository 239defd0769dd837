/*
 * Exercises three dialogs under Robolectric, each built through its builder on one shared
 * activity, shown, then driven by finding its views by id and clicking them. The top-image dialog
 * is checked for the texts it shows and for the button indices its listener receives. The choose
 * dialog is checked for keeping a single selected row. The labeled pager dialog is checked for one
 * page and one indicator dot per item, and for running its listener and closing on confirm.
 */
package com.landalia.common

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.choose.ChooseData
import app.choose.ChooseDialog
import com.fenrano.gw_dialog_business.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.landalia.view_page_dialog.ViewPagerLabeledDialog
import frame.FrameItem

@RunWith(RobolectricTestRunner::class)
class GwDialogsTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own activity driven
     * to resumed by setup().
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** A screen builds the dialog from its builder and shows it; the buttons report right 1, left 0. */
    @Test
    fun topImageDialogShowsBuilderTextsAndReportsButtons() {
        val dialog = TopImageDialog.TopImageDialogBuilder(activity)
            .setTitle("Notifications")
            .setMessage("Allow notifications")
            .setLeftText("Cancel")
            .setRightText("Allow")
            .create() as TopImageDialog
        val clicks = mutableListOf<Int>()
        // Records each button index in click order; the listener's second argument is ignored.
        dialog.setClickListener { which, _ -> clicks.add(which) }
        dialog.show()

        // The dialog must be the latest one Robolectric saw shown, so nothing opened on top of it.
        assertSame(dialog, ShadowDialog.getLatestDialog())
        assertEquals("Notifications", dialog.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("Allow notifications", dialog.findViewById<TextView>(R.id.tv_msg)!!.text.toString())
        dialog.findViewById<TextView>(R.id.tv_right)!!.performClick()
        dialog.findViewById<TextView>(R.id.tv_left)!!.performClick()
        // Right was clicked first, so right's 1 comes before left's 0.
        assertEquals(listOf(1, 0), clicks)
    }

    /** Selecting a row clears the one selected before; a position outside the list changes nothing. */
    @Test
    fun chooseDialogKeepsOneRowSelected() {
        val dialog = ChooseDialog.Builder(activity).setTitle("Question type").create() as ChooseDialog
        val rows = mutableListOf(ChooseData("A"), ChooseData("B"), ChooseData("C"))
        dialog.setData(rows)
        dialog.show()
        assertEquals("Question type", dialog.binding.tvTitle.text.toString())

        dialog.selectItem(1)
        dialog.selectItem(2)
        // Index 3 is past the last of the three rows, so row 2 stays selected and nothing throws.
        dialog.selectItem(3)
        assertEquals(listOf(false, false, true), rows.map { it.selected })
    }

    /** The frame explanation dialog pages its items with one dot each; a page's texts show on it; confirm runs the listener and closes. */
    @Test
    fun labeledDialogPagesItemsAndConfirms() {
        var confirmed = 0
        val dialog = ViewPagerLabeledDialog.LabeledDialogBuilder(activity)
            .setItems(listOf(FrameItem(null, "Human", null, "Open human detection", "Frames people"),
                FrameItem(null, "Car", null, null, "Frames cars")))
            .setConfirmListener { confirmed++ }
            .show()

        assertEquals(2, dialog.findViewById<ViewPager>(R.id.view_pager)!!.adapter!!.count)
        // Two items give two pages and two dots.
        assertEquals(2, dialog.findViewById<LinearLayout>(R.id.ly_indicator)!!.childCount)
        // Turning to the second page must show that item's text, so the content view follows the
        // current page.
        dialog.findViewById<ViewPager>(R.id.view_pager)!!.currentItem = 1
        assertEquals("Frames cars", dialog.findViewById<TextView>(R.id.content_text)!!.text.toString())
        dialog.findViewById<TextView>(R.id.tv_confirm)!!.performClick()
        assertEquals(1, confirmed)
        // Confirm runs the listener exactly once and then dismisses the dialog.
        assertFalse(dialog.isShowing)
    }
}
