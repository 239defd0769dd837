/*
 * Checks the battery indicator on a T camera's settings page. The test fills the same process-wide
 * state the page reads: model info marking a charging battery camera at 80 %, the device-list
 * entry, and kmp's DI and the account manager pointed at a local BackendServer. It then starts the
 * page through IStartDevSettingApi and inspects the name row's level text and BatteryStateView.
 * tearDown clears DI, the common config, the caches and this camera's model info so they do not
 * reach later tests.
 */
package com.landalia.device_setting.tdevice

import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.device2.IoTVideoAbilityImpl
import app.devicecache.DeviceInfoUtils
import app.devicecache.ModelInfoParser
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.landalia.compo_dev_setting.api.IStartDevSettingApi
import com.landalia.contact.Contact
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.landalia.impl_webview.kits.OpenWebViewKits
import com.landalia.widget_battery.BatteryStateView
import com.prinodex.impl_main.R
import com.prinodex.kmpbase.common.CommonModule
import com.prinodex.kmpbase.common.entity.CommonConfig
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.diModule
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.core.data.di.AccountMgrConfig
import com.prinodex.yooseecompose.core.data.di.AppInitInfo
import com.prinodex.yooseecompose.core.data.di.dataModule
import com.prinodex.yooseecompose.features.account.impl.AccountModule
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import app.componentlocator.ServiceLocator
import debugconfig.DebugConfigProvider
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A battery camera's settings page shows its charge beside its name: the level and the battery icon. */
@RunWith(RobolectricTestRunner::class)
class SettingsBatteryTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * deviceId keys the model info, the cache entry and tearDown's removal.
     */
    private val deviceId = "t-battery-1"

    @After
    fun tearDown() {
        PrinodexDi.stop()
        CommonModule.commonConfig = null
        DevListCacheManager.clearAllCaches()
        DeviceInfoUtils.getInstance().removeModelInfo(deviceId)
    }

    @Test
    fun aChargingBatteryCamerasSettingsShowItsLevel() {
        val server = BackendServer().start()
        AppBuildInfo.application = app
        initializePlatformContext(app)
        MmkvInit.initialize(RuntimeConfig())
        // Room's invalidation service is declared unbindable so Robolectric does not try to
        // connect it.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        // Clears the process-wide flag that would ask the page to refresh device info.
        OpenWebViewKits.setNeedUpdateDeviceInfo(false)
        // a battery camera (devFuncCfg bit 2) at 80 %, charging
        ModelInfoParser.handleModelInfo(deviceId, "", """{"ProConst":{"devFuncCfg":4},"ProReadonly":{"power":{"stVal":{"battery":80,"charging":1}}}}""", null)
        val camera = Contact().apply { contactId = deviceId; contactName = "Gate"; onLineState = 1; permission = 3L }
        DevListCacheManager.getContactCache()[deviceId] = camera
        CommonModule.commonConfig = CommonConfig(phoneUuid = "phone-1")
        val config = AccountMgrConfig(
            appInitInfo = { AppInitInfo("app", "app-id", "iot-app", "app-token", "app.pkg", "1.0.0", 0) },
            baseUrl = server.baseUrl + "/", calriNixBaseUrl = server.baseUrl + "/",
            overSeaThirdLoginBaseUrl = server.baseUrl + "/", vasPlaybackBaseUrl = server.baseUrl + "/",
        )
        // The DebugConfigProvider proxy answers false to each boolean method and null to all
        // others.
        PrinodexDi.start(listOf(dataModule(config, "MAIN_LAND", "phone-1")) + AccountModule.modules +
            diModule { single<DebugConfigProvider> { Proxy.newProxyInstance(DebugConfigProvider::class.java.classLoader,
                arrayOf(DebugConfigProvider::class.java)) { _, m, _ -> if (m.returnType == Boolean::class.java) false else null } as DebugConfigProvider } })
        AccountMgrInstance.YOSEE.get().run {
            init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            setBaseUrl(server.baseUrl)
            setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
        }
        // startTDevSetting only records an intent on the application's shadow, and the activity is
        // then built from it. The controller is kept so the page can be destroyed at the end.
        ServiceLocator.getInstance().getApi(IStartDevSettingApi::class.java).startTDevSetting(app, camera)
        val page = Robolectric.buildActivity(IotVideoControlActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()

        val list = page.get().findViewById<RecyclerView>(R.id.rv_setting)!!
        // Without a window the list must be measured and laid out by hand, or the view holder at
        // position 1 would be null.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        val nameRow = list.findViewHolderForAdapterPosition(1)!!.itemView
        // The level text is the model info's battery value with a percent sign, so 80 becomes
        // "80%".
        assertEquals("80%", nameRow.findViewById<TextView>(R.id.K)!!.text.toString())
        val battery = nameRow.findViewById<BatteryStateView>(R.id.L)!!
        assertTrue(battery.isShown)
        // the icon draws its charge: the bolt of a charging battery over a bar
        nameRow.draw(Canvas(Bitmap.createBitmap(1000, 400, Bitmap.Config.ARGB_8888)))
        assertEquals(BatteryStateView.Status.IN_CHARGE, battery.chargeStatus)
        // The page is taken through pause, stop and destroy before the server closes.
        page.pause().stop().destroy()
        server.close()
    }
}
