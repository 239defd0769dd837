/*
 * Builds an EventPlayView in a plain AppCompatActivity and feeds it a time and a free-video
 * status. It then clicks five controls on its bottom seek bar and checks which clicks reach which
 * listener and how the duration label ends up.
 */
package com.landalia.event_play

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.app.AppBuildInfo
import com.landalia.event_play.bottom_seek.EventVideoPlayBottomSeekView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventPlayViewTest {
    /** The event player inflates through the widget_gw_business mapper and hands the seek bar's taps on. */
    @Test
    fun bottomBarDrivesTheEventPlayer() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // AppBuildInfo.application is set before EventPlayView is constructed.
        AppBuildInfo.application = activity.application
        val view = EventPlayView(activity)
        activity.setContentView(view)
        val taps = mutableListOf<String>()
        // Only four callbacks record a tap; seek, panorama and size changes are ignored.
        view.setOnVideoItemChangedListener(object : EventVideoPlayBottomSeekView.OnVideoItemChangedListener {
            override fun onPrevious() { taps += "previous" }
            override fun onNext() { taps += "next" }
            override fun onFreeVideoClick(isFree8s: Boolean) { taps += "free $isFree8s" }
            override fun onSeekbarStopTrackingTouch(progress: Int) {}
            override fun onShowPanorama(view: View, show: Boolean, landscape: Boolean) {}
            override fun onChangeSize(change: Boolean) {}
            override fun onPlayStatusClick() { taps += "status" }
        })
        var mutes = 0
        view.addOnMuteListener { mutes++ }

        view.showChangeVideoIconVisible(true)
        view.setVideoTime("00:15")
        view.setFreeVideoStatus(EventVideoPlayBottomSeekView.FreeVideoStatus.FREE_8S)
        // The bar is found through the activity, so the view must already be its content.
        val bar = activity.findViewById<EventVideoPlayBottomSeekView>(com.fenrano.widget_gw_business.R.id.bsv_seek)!!
        bar.previousIv.performClick()
        bar.nextIv.performClick()
        bar.freeVideoIv.performClick()
        bar.playStatusIv.performClick()
        // The voice icon goes to the mute listener, not to the item listener.
        bar.voiceIv.performClick()

        // FREE_8S is why the free-video tap reports true.
        assertEquals(listOf("previous", "next", "free true", "status"), taps)
        assertEquals(1, mutes)
        assertEquals("00:15", bar.tvDuration.text.toString())
        // The text is set, yet the label stays GONE.
        assertEquals(View.GONE, bar.tvDuration.visibility)
    }
}
