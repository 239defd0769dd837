/*
 * Shows PresetDialog in a Robolectric activity and drives its RecyclerView directly. list()
 * measures and lays out the list at 1080 by 1920 so its rows exist as children before they are
 * clicked. An empty preset list shows an add row whose click calls onAddListener. With items, a
 * long press on a row turns edit mode on and selects that item, and the delete button hands the
 * selection to onDeleteListener, leaves edit mode and clears the selection.
 */
package preset2

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import com.landalia.impl_monitor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preset.PresetItem

@RunWith(RobolectricTestRunner::class)
class PresetDialogTest {

    private fun showDialog(): PresetDialog {
        // The app sets this at start (AppBuildInfo.init); the rows load snapshots through it.
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = PresetDialog(activity, com.landalia.res_shared.R.style.B)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    private fun PresetDialog.list(): RecyclerView {
        // Without a measure and layout pass the RecyclerView attaches no rows, so findViewById and
        // getChildAt on it would find nothing.
        val list = findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun emptyListOffersAdd() {
        val dialog = showDialog()
        var adds = 0
        dialog.onAddListener = { adds++ }
        dialog.setPresetList(mutableListOf())

        val addButton = dialog.list().findViewById<View>(R.id.iv_add)!!
        addButton.performClick()
        assertEquals(1, adds)
    }

    @Test
    fun longPressSelectsAndDeleteHandsOverSelection() {
        val dialog = showDialog()
        var editMode = false
        var deleted: List<PresetItem>? = null
        dialog.onEditModeChangeListener = { editMode = it }
        dialog.onDeleteListener = { deleted = it.toList() }
        val first = PresetItem("", "1", 11, "b")
        dialog.setPresetList(mutableListOf(first, PresetItem("", "2", 12, "b")))
        // Two regular items: the count starts at 1.
        assertEquals(3, dialog.countPresetBits())

        val list = dialog.list()
        assertTrue(list.getChildAt(0).performLongClick())
        assertTrue(editMode)
        assertEquals(listOf(first), dialog.getSelectedPresets())

        // The delete button belongs to the dialog rather than the list, so it is looked up on the
        // dialog.
        dialog.findViewById<View>(R.id.cl_delete)!!.performClick()
        assertEquals(listOf(first), deleted)
        assertEquals(false, editMode)
        assertTrue(dialog.getSelectedPresets().isEmpty())
    }
}
