package com.landalia.device_setting.tdevice.soundandpicture

import android.content.ComponentName
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.devicecache.DeviceInfoUtils
import app.devicecache.ModelInfoParser
import app.playback.SettingItem
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.contact.Contact
import com.landalia.lib_base_architecture.trash.BaseActivity
import com.prinodex.impl_main.R
import com.landalia.device_setting.tdevice.SettingItemUtils
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.kmpsaas.yooseeiotmodel.getPrinodexIoTModelRepo
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy

/** The T camera's sound-and-picture page: its rows come from the camera's model, and a volume or anti-flicker set there is written to the camera. */
@RunWith(RobolectricTestRunner::class)
class SoundAndPictureTest {
    @Before
    fun signedInUser() {
        // The page's voice row asks the paid-service store, which reads the signed-in user (PrinodexDi's account at start).
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                if (method.name == "getUserId") "test-user" else null
            } as AccountSPApi)
    }

    @After
    fun signOut() {
        page?.destroy()
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    class Host : BaseActivity() {
        override fun getActivityCode() = 0
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.container })
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private var page: ActivityController<Host>? = null

    private fun start() {
        AppBuildInfo.application = app
        // The paid-service store is a Room database: its invalidation service does not run here.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        initializePlatformContext(app)
        MmkvInit.initialize(RuntimeConfig())
    }

    private fun laidOut(list: RecyclerView) = list.apply { measure(0, 0); layout(0, 0, 1000, 4000) }

    /** The anti-flicker row opens its choices under their title; 60 Hz chosen there is written to the camera and shown in the row. */
    @Test
    fun antiFlickerChosenInItsDialogReachesTheCamera() {
        start()
        val deviceId = "sound-picture-2"
        ModelInfoParser.handleModelInfo(deviceId, "", """{"ProWritable":{"antiFlickerSwitch":{"setVal":0}}}""", null)
        val host = Robolectric.buildActivity(Host::class.java).setup().also { page = it }.get()
        val fragment = SoundAndPictureFragment.newInstance(Contact().apply { contactId = deviceId }, false)
        host.supportFragmentManager.beginTransaction().add(R.id.container, fragment).commitNow()
        val list = laidOut(fragment.requireView().findViewById(R.id.recycler_view)!!)
        fun row() = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .first { it.findViewById<TextView>(R.id.tv_name)?.text == app.getString(R.string.i5) }
        row().findViewById<View>(R.id.layout_center)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.anti_flicker), dialog.findViewById<TextView>(R.id.tv_title)!!.text.toString())

        laidOut(dialog.findViewById(R.id.rv_recycler)!!).findViewHolderForAdapterPosition(2)!!.itemView.performClick() // 60HZ
        dialog.findViewById<View>(R.id.tv_cancel)!!.performClick()
        fun shown() = laidOut(list).let { row().findViewById<TextView>(R.id.tv_center_value)!!.text.toString() }
        // the write runs on the model's own scope and answers on the main thread, which refreshes the rows
        for (i in 0 until 100) {
            if (shown() == "60HZ") break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("60HZ", shown())
        // the 60 Hz bit (3) and the anti-flicker bit (1)
        assertEquals(0b1010, DeviceInfoUtils.getInstance().getWritable(deviceId).antiFlick.setVal)
    }

    @Test
    fun theVolumeRowShowsTheCameraAndANewVolumeIsWritten() {
        start()
        val deviceId = "sound-picture-1"
        ModelInfoParser.handleModelInfo(deviceId, "", """{"ProWritable":{"volume":{"setVal":7,"t":1}}}""", null)

        val volumeRow = SettingItemUtils.getAlarmItems(app, deviceId).filterIsInstance<SettingItem>().single { it.type == 1 }
        assertEquals("75%", volumeRow.rightName)
        assertEquals(3, volumeRow.level)

        val results = mutableListOf<Int>()
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SoundAndPicturePresenter.SoundAndPictureView::class.java)) { _, m, args ->
            if (m.name == "onVolumeSet") results += args[0] as Int
            null
        } as SoundAndPicturePresenter.SoundAndPictureView
        SoundAndPicturePresenter(view, deviceId).setVolume(3, false)
        // the write runs on the model's own scope and answers on the main thread
        repeat(100) {
            if (results.isNotEmpty()) return@repeat
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(listOf(0), results)
        assertEquals(3, DeviceInfoUtils.getInstance().getWritable(deviceId).volume.setVal)
        assertEquals(3, getPrinodexIoTModelRepo(deviceId).cachedModel?.proWritable?.volume?.setVal)
    }

    /** A flip set on a configure-mode camera whose model is not cached yet is still sent, and the page hears its answer. */
    @Test
    fun aFlipWithoutACachedModelIsAnswered() {
        start()
        val results = mutableListOf<Int>()
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SoundAndPicturePresenter.SoundAndPictureView::class.java)) { _, m, args ->
            if (m.name == "onFlipStateSet") results += args[0] as Int
            null
        } as SoundAndPicturePresenter.SoundAndPictureView
        SoundAndPicturePresenter(view, "sound-picture-3").setFlip(true, true)
        repeat(100) {
            if (results.isNotEmpty()) return@repeat
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(1, results.size)
    }
}
