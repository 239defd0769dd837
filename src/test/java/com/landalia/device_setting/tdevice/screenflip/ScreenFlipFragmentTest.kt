/*
 * Checks ScreenFlipFragment's ScreenFlipAdapter without attaching the fragment. One view holder is
 * bound to item 0 and then to item 1, as a recycled row would be, and afterwards its container
 * must hold only item 1's GwVideoView.
 */
package com.landalia.device_setting.tdevice.screenflip

import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.app.AppBuildInfo
import com.gw.player.render.GwVideoView
import com.landalia.device_setting.entity.ScreenFlipItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The flip page's rows: each shows its own camera's video view. */
@RunWith(RobolectricTestRunner::class)
class ScreenFlipFragmentTest {
    @Test
    fun aRecycledRowShowsOnlyTheVideoOfItsNewItem() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Each of the two items gets its own GwVideoView, and the list index gives them ids 0 and
        // 1.
        val items = MutableList(2) { ScreenFlipItem(it, "", false, true, false, false, 0, 0, GwVideoView(activity), 0.5625f) }
        val adapter = ScreenFlipFragment().ScreenFlipAdapter(items)
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(0))

        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1) // the row scrolled away and came back for the second camera

        val container = holder.getView<LinearLayout>(com.prinodex.impl_main.R.id.yd)
        // A count of 1 shows that item 0's view was removed, and assertSame checks identity, not
        // equality.
        assertEquals(1, container.childCount)
        assertSame(items[1].videoView, container.getChildAt(0))
    }
}
