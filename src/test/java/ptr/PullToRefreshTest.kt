package ptr

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import app.context.AppContextHolder
import app.netconfig.LocalNetSearchManager
import app.netconfig.LocalNetSearchProcessor
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.entity.LocalDevice2
import com.landalia.compo_impl_confignet.ui.wirednet.WiredNetConfigActivity
import com.landalia.iotvideo.TCameraStandIn
import com.landalia.iotvideo.netconfig.DeviceInfo
import com.prinodex.library.adapter.base.BaseQuickAdapter
import java.net.InetAddress
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Pull-to-refresh where a page shows it: pulling the wired-camera search list down searches the LAN again. */
@RunWith(RobolectricTestRunner::class)
class PullToRefreshTest {
    /**
     * Controllers for each built activity, kept so tearDown can take them down newest first.
     */
    private val pages = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        pages.reversed().forEach { it.pause().stop().destroy() }
        LocalNetSearchManager.getInstance().stop()
        LocalNetSearchProcessor.broadcastIp = "255.255.255.255"
        TCameraStandIn.Lan.clear()
    }

    @Test
    fun pullingTheListDownFindsACameraPluggedInSince() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        AppContextHolder.setAppContext(app)
        LocalNetSearchProcessor.broadcastIp = InetAddress.getLoopbackAddress().hostAddress!! // no G camera answers

        val host = Robolectric.buildActivity(Activity::class.java).setup().also { pages += it }.get()
        WiredNetConfigActivity.startActivity(host, ConfigNetEntity(2))
        // The page is built from the intent the host started, so it receives the ConfigNetEntity
        // extras.
        val page = Robolectric.buildActivity(WiredNetConfigActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().also { pages += it }.get()
        // Waiting here keeps the first search's empty result from being mistaken for the refresh's
        // result.
        waitFor { page.mViewModel.deviceEvent.value != null } // the first search found nothing

        // The address is stored low byte first: 0xC0, 0xA8, 0x01 and 0x07 read as 192.168.1.7.
        TCameraStandIn.Lan.add(DeviceInfo(deviceID = (1L shl 32) + 7, ip = 0x0701A8C0)) // plugged in at 192.168.1.7
        val frame = page.findViewById<PtrRefreshFrameLayout>(R.id.m_ptr_frame)!!
        // The frame's header animations repost themselves until their time is up, and Robolectric's clock stands
        // still within a task: with no duration they end at once.
        frame.setDurationToClose(0)
        frame.setDurationToCloseHeader(0)
        // The user pulls the list down from its top.
        val rows = page.findViewById<RecyclerView>(R.id.rv_devices)!!
        // The list's top in window coordinates plus 5 pixels, so the press lands inside the list.
        val top = IntArray(2).also { rows.getLocationInWindow(it) }[1] + 5
        val time = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Int) = page.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 10f, y.toFloat(), 0))
        touch(MotionEvent.ACTION_DOWN, top)
        // Eight moves, 100 pixels apart, drag the finger 800 pixels below the press.
        for (y in top + 100..top + 800 step 100) touch(MotionEvent.ACTION_MOVE, y)
        touch(MotionEvent.ACTION_UP, top + 800)

        @Suppress("UNCHECKED_CAST")
        val listed = { ((rows.adapter as BaseQuickAdapter<*, *>).data as List<LocalDevice2>).map { it.deviceId } }
        waitFor { listed().isNotEmpty() }
        // The list shows the id as a decimal string: (1 shl 32) + 7 is 4294967303.
        assertEquals(listOf(((1L shl 32) + 7).toString()), listed())
        waitFor { !frame.isRefreshing }
    }

    private fun waitFor(done: () -> Boolean) {
        // At most twenty seconds of real time. The final assertTrue fails the test if the
        // condition never holds.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(done())
    }
}
