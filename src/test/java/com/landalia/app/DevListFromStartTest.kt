package com.landalia.app

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.MultiInstanceInvalidationService
import app.componentlocator.ServiceLocator
import app.contact.db.ContactDao
import app.datetime2.DateUtils
import app.playback.SettingItem
import backend.AccountServer
import backend.BackendServer
import backend.DeviceServer
import com.google.android.material.tabs.TabLayout
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.base_gw_utils.adapter.AbsDiffMultiBDAdapter
import com.landalia.compo_dev_setting.api.IDevSettingApi
import com.landalia.contact.Contact
import com.landalia.database_shared.WritableDatabaseProvider
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.compo_impl_monitor_playback.ui.t_dev.VPlaybackActivity
import com.landalia.device_setting.SwitchButton
import com.landalia.device_setting.tdevice.IotVideoControlActivity
import com.landalia.impl_dev_list.R
import com.landalia.res_shared.R as SharedR
import com.landalia.compo_impl_cloud.R as CloudR
import com.fenrano.gw_dialog_business.R as DialogR
import com.prinodex.impl_main.R as SettingsR
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.landalia.impl_dev_list.repository.DevListRepository
import com.landalia.impl_monitor.ui.activity.MainMonitorPortraitActivity
import com.landalia.iotvideo.TCameraStandIn
import com.landalia.ui.MainActivity
import com.prinodex.library.adapter.base.BaseQuickAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import util.hash.Md5

/** The device list from the program's start: a user signs in on the login screen with cameras bound to the account on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PrinodexApplication::class)
class DevListFromStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer().start()
    private val user = AccountServer.User(22, "kim@example.com", null, Md5.hash("secret123"), "CN", "Kim")

    @After
    fun stop() {
        signOutAndStop()
        // The device list outlives a test: the next sign-in loads its own.
        DevListRepository.onCleared()
        DevListCacheManager.clearAllCaches()
        // A G camera stays in the friend list and its table.
        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.replaceContacts(null)
        WritableDatabaseProvider.writableDatabase2.delete("contact", "contactId in (?, ?)", arrayOf(G_CAMERA, NEW_CAMERA))
        server.close()
    }

    /** A T camera's picture opens its live view. */
    @Test
    fun aTCamerasPictureOpensItsLiveView() {
        val main = signedInWith(DeviceServer.Device(T_CAMERA, 0, null, null, "Porch"))
        rowView(main, "Porch", R.id.y0).performClick()
        val started = started(MainMonitorPortraitActivity::class.java.name)
        assertEquals(T_CAMERA, (started.getSerializableExtra("launch_config") as MonitorLaunchConfig).deviceId)
    }

    /** A G camera's picture opens its live view. */
    @Test
    fun aGCamerasPictureOpensItsLiveView() {
        val (main, _) = signInWithGCamera(server, G_CAMERA)
        rowView(main.get(), "Garden", R.id.y0).performClick()
        val started = started(MainMonitorPortraitActivity::class.java.name)
        assertEquals(G_CAMERA, (started.getSerializableExtra("launch_config") as MonitorLaunchConfig).deviceId)
    }

    /** A camera added on another phone: the sign-in's sync stores it beside the one this phone held, and the list shows it. */
    @Test
    fun aCameraAddedOnAnotherPhoneShowsAfterSignIn() {
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        ContactDao.addOrUpdateNotify(app, Contact().apply { contactId = T_CAMERA; contactName = "Porch"; activeUser = "0${user.userId and Int.MAX_VALUE}"; dropFlag = 1 }, false)
        rowView(signedInWith(DeviceServer.Device(T_CAMERA, 0, null, null, "Porch"), DeviceServer.Device(NEW_CAMERA, 0, null, null, "Attic")), "Attic", R.id.y0)
    }

    /** A newly bound T camera reports itself online: its row shows no offline notice. */
    @Test
    fun aNewlyBoundTCameraShowsOnline() {
        val main = signedInWith(DeviceServer.Device(T_CAMERA, 0, null, null, "Porch"))
        waitFor("online") { rowView(main, "Porch", R.id.R).visibility == View.GONE }
    }

    /** The row's settings button opens the T camera's settings; its alert page shows the camera's switch on, and the switch turned off there is written to the camera. */
    @Test
    fun aTCamerasSettingsShowItsSwitchesAndASwitchSetThereReachesTheCamera() {
        TCameraStandIn.Messages.give(T_CAMERA, "ProWritable.guardParm.setVal.enable", "1") // its guard on
        val main = signedInWith(DeviceServer.Device(T_CAMERA, 0, null, null, "Porch"))
        waitFor("online") { rowView(main, "Porch", R.id.R).visibility == View.GONE }
        rowView(main, "Porch", R.id.x).performClick()
        val settings = Robolectric.buildActivity(IotVideoControlActivity::class.java, started(IotVideoControlActivity::class.java.name)).setup().get()
        // The alert row (type 7) opens the camera's alert page.
        shownRow(settings.findViewById(SettingsR.id.rv_setting)!!) { (it as? SettingItem)?.type == 7 }.findViewById<View>(SettingsR.id.dc)!!.performClick()
        waitFor("alert page") { settings.findViewById<RecyclerView>(SettingsR.id.Lh) != null }
        val alert = shownRow(settings.findViewById(SettingsR.id.Lh)!!) { (it as? SettingItem)?.type == 0 }.findViewById<SwitchButton>(SettingsR.id.am)!!
        assertTrue("the camera's alert is on", alert.isOpened)
        alert.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(SharedR.id.tv_right)!!.performClick()
        waitFor("written to the camera") { TCameraStandIn.Messages.property(T_CAMERA, "ProWritable.guardParm.setVal.enable") == "0" }
    }

    /** The row's guard button on a T camera whose guard is off: its tip leads to the camera's alert page, whose switch turned on sets the camera's guard, and the app reads it back. */
    @Test
    fun aTCamerasGuardTurnedOnFromTheListIsReadBack() {
        val main = signedInWith(DeviceServer.Device(GUARD_CAMERA, 0, null, null, "Gate"), account = AccountServer.User(23, "lee@example.com", null, Md5.hash("secret123"), "CN", "Lee"))
        waitFor("online") { rowView(main, "Gate", R.id.R).visibility == View.GONE }
        rowView(main, "Gate", R.id.I).performClick()
        waitFor("tip") { ShadowDialog.getLatestDialog() is com.landalia.common.CommonDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(DialogR.id.e)!!.performClick()
        val settings = Robolectric.buildActivity(IotVideoControlActivity::class.java, started(IotVideoControlActivity::class.java.name)).setup().get()
        waitFor("alert page") { settings.findViewById<RecyclerView>(SettingsR.id.Lh) != null }
        val guard = shownRow(settings.findViewById(SettingsR.id.Lh)!!) { (it as? SettingItem)?.type == 0 }.findViewById<SwitchButton>(SettingsR.id.am)!!
        assertFalse("the camera's guard is off", guard.isOpened)
        guard.performClick()
        waitFor("set on the camera") { TCameraStandIn.Messages.property(GUARD_CAMERA, "ProWritable.guardParm.setVal.enable") == "1" }
        waitFor("read back") { ServiceLocator.getInstance().getService(IDevSettingApi::class.java)!!.hasOpenAlert(GUARD_CAMERA) }
    }

    /** A T camera with the cloud service on the server and its guard on: the main screen's smart-guard tab lists the day's events the server holds for it. */
    @Test
    fun theSmartGuardTabListsTheEventsTheServerHolds() {
        server.devices.vss[EVENT_CAMERA] = mapOf("support" to 1, "vssExpireTime" to 1_900_000_000L)
        server.devices.picDays[EVENT_CAMERA] = 7
        val day = DateUtils.getDayStartMillis(System.currentTimeMillis()) / 1000
        server.vasPlayback.event(EVENT_CAMERA, "e1", day + 60, day + 70)
        server.vasPlayback.event(EVENT_CAMERA, "e2", day + 120, day + 130)
        TCameraStandIn.Messages.give(EVENT_CAMERA, "ProWritable.guardParm.setVal.enable", "1") // its guard on
        val main = signedInWith(DeviceServer.Device(EVENT_CAMERA, 0, null, null, "Yard"), account = AccountServer.User(24, "max@example.com", null, Md5.hash("secret123"), "CN", "Max"))
        waitFor("online") { rowView(main, "Yard", R.id.R).visibility == View.GONE }
        main.findViewById<TabLayout>(SettingsR.id.tab_main)!!.getTabAt(1)!!.select()
        fun shown() = (main.findViewById<RecyclerView>(CloudR.id.rv_event)?.adapter as? AbsDiffMultiBDAdapter<*>)?.data?.filterIsInstance<EventInfo>()?.map { it.alarmId }
        waitFor("events") { shown() == listOf("e2", "e1") }
    }

    /** The row's playback button opens the T camera's playback page. */
    @Test
    fun aTCamerasPlaybackButtonOpensItsPlayback() {
        val main = signedInWith(DeviceServer.Device(T_CAMERA, 0, null, null, "Porch"))
        waitFor("online") { rowView(main, "Porch", R.id.R).visibility == View.GONE }
        rowView(main, "Porch", R.id.J).performClick()
        val playback = Robolectric.buildActivity(VPlaybackActivity::class.java, started(VPlaybackActivity::class.java.name)).setup()
        assertFalse(playback.get().isFinishing)
        playback.pause().stop().destroy()
    }

    /** The main screen after the launcher's sign-in with [cameras] bound to the owner's [account]. */
    private fun signedInWith(vararg cameras: DeviceServer.Device, account: AccountServer.User = user): Activity {
        server.accounts.users += account
        server.devices.devices += cameras
        cameras.forEach { server.devices.owners[it.devId] = account.accessId.toString() }
        return Robolectric.buildActivity(MainActivity::class.java, signInWithEmail(server, account.email!!, "secret123")).setup().also { mainPages += it }.get()
    }

    /** The view [id] of the device list's row named [name], once the row shows. */
    private fun rowView(main: Activity, name: String, id: Int): View {
        var found: View? = null
        waitFor("row $name") {
            val list = main.findViewById<RecyclerView>(R.id.rcv_dev_list) ?: return@waitFor false
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            found = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.n0)?.text?.toString() == name }?.findViewById(id)
            found != null
        }
        return found!!
    }

    /** The row of the settings [list] whose item is [wanted], once it shows. */
    private fun shownRow(list: RecyclerView, wanted: (Any?) -> Boolean): View {
        var found: View? = null
        waitFor("setting row") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            val adapter = list.adapter as BaseQuickAdapter<*, *>
            val position = adapter.data.indexOfFirst(wanted)
            found = if (position < 0) null else list.findViewHolderForAdapterPosition(position + adapter.headerLayoutCount)?.itemView
            found != null
        }
        return found!!
    }

    /** The next page started of [className], past the others. */
    private fun started(className: String): Intent {
        var intent: Intent? = null
        waitFor(className) { intent = intent ?: generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == className }; intent != null }
        return intent!!
    }

    private companion object {
        const val T_CAMERA = "8589934593"
        const val G_CAMERA = "7654321"
        const val GUARD_CAMERA = "8589934595"
        const val EVENT_CAMERA = "8589934596"
        const val NEW_CAMERA = "8589934597"
    }
}
