/*
 * Hosts VerticalFullScreenFragment in a bare activity and drives its view model directly, with no
 * camera or server. Video infos are set, a camera is moved to the centre and the PTZ panel is
 * toggled. After each step the main looper is drained and the centre container, the row below and
 * the panel visibility are checked against the view model's state.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.app.AppBuildInfo
import com.gw.player.render.GwVideoView
import com.landalia.impl_monitor.entity.VideoViewInfo
import com.landalia.impl_monitor.ui.fragment.main_monitor.vertical_fullscreen.VerticalFullScreenFragment
import com.landalia.impl_monitor.ui.fragment.main_monitor.vertical_fullscreen.VerticalFullScreenVM
import com.landalia.impl_monitor.ui.widget.VerticalMonitorVideoViewContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VerticalFullScreenFragmentTest {

    /** Portrait full screen: the centre camera, the row below and the PTZ panel follow the view model's video infos. */
    @Test
    fun centreRowAndPtzPanelFollowTheVideoInfos() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        AppBuildInfo.application = activity.application
        val fragment = VerticalFullScreenFragment()
        // commitNow creates the fragment's view and view model at once, so the next line can read
        // mFgViewModel.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val vm: VerticalFullScreenVM = fragment.mFgViewModel

        val fixed = VideoViewInfo(0, 0, 0, true, false, false, false, GwVideoView(activity))
        val ptz = VideoViewInfo(1, 1, 1, false, true, true, false, GwVideoView(activity))
        // The infos are listed with the PTZ info first, yet the centre shows camId 0. So the
        // centre is not simply the first info in the list.
        vm.setVideoViewInfo(listOf(ptz, fixed))
        // The view updates triggered by the view model run on the main looper, so it is drained
        // before each check.
        shadowOf(Looper.getMainLooper()).idle()

        val root = fragment.requireView()
        val centre = root.findViewById<VerticalMonitorVideoViewContainer>(com.landalia.impl_monitor.R.id.big_container)!!
        assertEquals(0, centre.info?.camId)
        // One container is built per info: two infos give two containers.
        assertEquals(2, vm.videoViewContainers.size)
        assertTrue(root.findViewById<android.view.View>(com.landalia.impl_monitor.R.id.fl_ptz_controller)!!.isVisible)

        // Picking the PTZ camera puts it in the centre; the fixed camera moves to the row.
        vm.makeInfoToCenter(ptz)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, centre.info?.camId)
        val row = root.findViewById<android.view.ViewGroup>(com.landalia.impl_monitor.R.id.ll_sub_camera)!!
        // After the swap, the first container in the row holds camId 0, the camera that left the
        // centre.
        assertEquals(0, (row.getChildAt(0) as VerticalMonitorVideoViewContainer).info?.camId)

        // Without PTZ focus the panel goes away.
        vm.taggleShowPtzPanel()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(root.findViewById<android.view.View>(com.landalia.impl_monitor.R.id.fl_ptz_controller)!!.isVisible)
        controller.pause().stop().destroy()
    }
}
