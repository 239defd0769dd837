/*
 * Builds an AlarmVoiceAdapter over a title, a voice and an add item, lays its RecyclerView out at
 * a fixed size, and reads each row's bound views. It then turns item clicks off and lays out again
 * to see the rows locked.
 */
package com.landalia.compo_impl_dev_setting.audio

import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landalia.compo_impl_dev_setting.R
import com.landalia.compo_impl_dev_setting.audio.entity.VoiceInfoEntity
import com.landalia.compo_impl_dev_setting.audio.entity.VoiceInfoExtendEntity
import eventlist.EventListItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AlarmVoiceAdapterTest {
    /**
     * Builds an item of the given view type; extend data is set only when a name is given, and is
     * then marked checked, so the title and add items carry none.
     */
    private fun voice(type: Int, name: String? = null, desc: String? = null) = VoiceInfoEntity().apply {
        viewType = type
        this.desc = desc
        if (name != null) extendData = VoiceInfoExtendEntity().apply { this.name = name; checked = true }
    }

    /** The alarm-voice list shows a title row, voice rows and the add row; locking covers them. */
    @Test
    fun rowsBindByTypeAndLockWhenNotClickable() {
        val context = RuntimeEnvironment.getApplication()
        val items = mutableListOf<EventListItem>(
            voice(VoiceInfoEntity.TYPE_TITLE, desc = "Custom"),
            voice(VoiceInfoEntity.TYPE_ITEM, name = "Bell"),
            voice(VoiceInfoEntity.TYPE_BUTTON)
        )
        val adapter = AlarmVoiceAdapter(items)
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // The list gets a parent and exact 600×1200 specs so that all three rows are laid out and
        // can be read by position.
        FrameLayout(context).addView(list, 600, 1200)
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 600, 1200)

        assertEquals("Custom", list.getChildAt(0)!!.findViewById<TextView>(R.id.w)!!.text.toString())
        val voiceRow = list.getChildAt(1)!!
        assertEquals("Bell", voiceRow.findViewById<TextView>(R.id.v)!!.text.toString())
        assertTrue((voiceRow.findViewById<View>(R.id.B)!! as Checkable).isChecked)
        // While items are clickable, view A on the voice row is INVISIBLE.
        assertEquals(View.INVISIBLE, voiceRow.findViewById<View>(R.id.A)!!.visibility)

        adapter.setItemClickable(false)
        // A fresh measure and layout lets the list apply the locked state to its rows before they
        // are read again.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 600, 1200)
        // After locking, view A is VISIBLE on both the voice row (position 1) and the add row
        // (position 2).
        assertEquals(View.VISIBLE, list.getChildAt(1)!!.findViewById<View>(R.id.A)!!.visibility)
        assertEquals(View.VISIBLE, list.getChildAt(2)!!.findViewById<View>(R.id.A)!!.visibility)
    }
}
