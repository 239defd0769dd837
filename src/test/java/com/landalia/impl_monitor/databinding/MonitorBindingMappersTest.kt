/*
 * Inflates nine layouts used by the live view, playback and cloud player through DataBindingUtil
 * with an activity's inflater. For each, it checks that the generated binding class comes back
 * with the probed view fields and nested include bindings set. LayoutCloudPlayerBinding and
 * LayoutPlaybackBottomBinding are generated in other modules but are inflated through this
 * module's R.layout ids.
 */
package com.landalia.impl_monitor.databinding

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.app.AppBuildInfo
import com.fenrano.widget_gw_business.databinding.LayoutCloudPlayerBinding
import com.landalia.compo_impl_monitor_playback.databinding.LayoutPlaybackBottomBinding
import com.landalia.impl_monitor.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MonitorBindingMappersTest {
    /** The app mapper reaches the live-view modules' mappers, included layouts bound as well. */
    @Test
    fun liveViewLayoutsInflateToTheirBindings() {
        // setup() brings the activity to the resumed state; its context backs the inflater used
        // for every layout.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AppBuildInfo.application = activity.application
        val inflater = LayoutInflater.from(activity)

        // With a null parent and attachToRoot false, each layout is inflated detached; the cast to
        // the declared binding type throws if the mapper returns another class.
        val title = DataBindingUtil.inflate<LayoutMonitorTitleBinding>(inflater, R.layout.layout_monitor_title, null, false)
        assertNotNull(title.ivSetting)
        // titleCenter is itself a binding for an included layout, so this reaches a view one
        // include deep.
        assertNotNull(title.titleCenter.tvDeviceName)

        val monitorTitle = DataBindingUtil.inflate<FragmentMonitorTitleBinding>(inflater, R.layout.fragment_monitor_title, null, false)
        assertNotNull(monitorTitle.mtTitle)
        assertNotNull(monitorTitle.viewGuide)

        val monitorView = DataBindingUtil.inflate<FragmentMonitorViewBinding>(inflater, R.layout.fragment_monitor_view, null, false)
        assertNotNull(monitorView.videoView)
        assertNotNull(monitorView.layoutPtzGuide)

        val playbackView = DataBindingUtil.inflate<FragmentPlaybackViewBinding>(inflater, R.layout.fragment_playback_view, null, false)
        assertNotNull(playbackView.videoPlayView)
        assertNotNull(playbackView.layoutEventControl)

        val player = DataBindingUtil.inflate<LayoutCloudPlayerBinding>(inflater, R.layout.layout_cloud_player, null, false)
        assertNotNull(player.layoutLandVideoGuide)
        assertNotNull(player.clFirstView)

        val vertical = DataBindingUtil.inflate<FragmentMonitorVerticalFullScreenBinding>(inflater, R.layout.fragment_monitor_vertical_full_screen, null, false)
        assertNotNull(vertical.bigContainer)
        assertNotNull(vertical.iotCfv)

        val ptzPanel = DataBindingUtil.inflate<LayoutPtzControlPanelBinding>(inflater, R.layout.layout_ptz_control_panel, null, false)
        assertNotNull(ptzPanel.vPtzCenter)
        assertNotNull(ptzPanel.pcbZoomUp)

        val mainMonitor = DataBindingUtil.inflate<FragmentMainMonitorBinding>(inflater, R.layout.fragment_main_monitor, null, false)
        assertNotNull(mainMonitor.animSnap)
        assertNotNull(mainMonitor.guideLayout)

        val bottom = DataBindingUtil.inflate<LayoutPlaybackBottomBinding>(inflater, R.layout.layout_playback_bottom, null, false)
        // This reaches two includes deep: layoutSdcardStatus is an include inside the playback
        // bottom layout.
        assertNotNull(bottom.layoutSdcardStatus.tvGoFormat)
    }
}
