/*
 * Drives a T camera's switch-network flow under Robolectric against a local BackendServer. The
 * test points the app's singletons (platform context, MMKV, the DI container, the account manager
 * and the IoT SDK) at that server and seeds the device caches with a camera on 4G. It then opens
 * the settings activity from the intent that startTDevSetting fires and clicks through to
 * ChangeConfigTypeFragment. After Wi-Fi is confirmed, it polls until an activity starts and checks
 * that it is ConfigWifiActivity, that the balance was shown and that the notice is visible.
 * tearDown resets every global the test sets, because these statics can outlive a single test.
 */
package com.landalia.device_setting.tdevice.change_config_type

import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device2.IoTVideoAbilityImpl
import app.devicecache.DeviceInfoUtils
import app.devicecache.ModelInfoParser
import backend.BackendServer
import backend.DeviceServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.landalia.compo_dev_setting.api.IStartDevSettingApi
import com.landalia.compo_impl_confignet.ui.configwifi.ConfigWifiActivity
import com.landalia.contact.Contact
import com.landalia.device_setting.tdevice.IotVideoControlActivity
import com.landalia.impl_backstage_task.t_message.IoTVideoMgr
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.landalia.impl_webview.kits.OpenWebViewKits
import com.landalia.iotvideo.TCameraStandIn
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.iotvideo.message.MessageMgr
import com.landalia.res_shared.R as SharedR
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
import debugconfig.DebugConfigProvider
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Switching a camera on 4G to Wi-Fi from its settings: the page shows the 4G card's balance and, with Wi-Fi picked, its notice; the app
 * first asks the camera whether its Wi-Fi module works (pass-through 39).
 */
@RunWith(RobolectricTestRunner::class)
class ChangeConfigTypeTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same id keys the camera's message reply, the model cache, the server's device and
     * balance entries and the contact cache, and tearDown removes the model info by it.
     */
    private val deviceId = "5000000003"

    /**
     * Resets each global the test sets, roughly in reverse order: the message listener that pairs
     * with registerNotify, the IoT registration, the DI container, the common config and both
     * device caches. Without it, a later test in the same process would start with this camera and
     * account still in place.
     */
    @After
    fun tearDown() {
        MessageMgr.removeListener(IoTVideoMgr.messageListener)
        IoTVideoInitializer.unregister()
        PrinodexDi.stop()
        CommonModule.commonConfig = null
        DevListCacheManager.clearAllCaches()
        DeviceInfoUtils.getInstance().removeModelInfo(deviceId)
    }

    @Test
    fun aCameraOn4GWithAWorkingWiFiModuleGoesToTheWiFiPage() {
        // use closes the server even when an assertion throws, so all page work, including
        // destroying the activity, has to finish inside this block.
        BackendServer().start().use { server ->
            AppBuildInfo.application = app
            initializePlatformContext(app) // as the application does at start
            // Robolectric then makes binds to Room's multi-instance invalidation service fail, so
            // a Room database opened by the page does not try to reach a service that cannot run
            // here.
            shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
            OpenWebViewKits.setNeedUpdateDeviceInfo(false)
            // The settings page's container, as SettingsBatteryTest starts it.
            MmkvInit.initialize(RuntimeConfig())
            CommonModule.commonConfig = CommonConfig(phoneUuid = "phone-1")
            // All four base URLs point at the local server, each with a trailing slash, so every
            // client the data module builds talks to BackendServer.
            val config = AccountMgrConfig(
                appInitInfo = { AppInitInfo("app", "app-id", "iot-app", "app-token", "app.pkg", "1.0.0", 0) },
                baseUrl = server.baseUrl + "/", calriNixBaseUrl = server.baseUrl + "/",
                overSeaThirdLoginBaseUrl = server.baseUrl + "/", vasPlaybackBaseUrl = server.baseUrl + "/",
            )
            // The DebugConfigProvider is a dynamic proxy: a method returning primitive boolean
            // answers false and every other method answers null, so no debug option is switched
            // on.
            PrinodexDi.start(listOf(dataModule(config, "MAIN_LAND", "phone-1")) + AccountModule.modules +
                diModule { single<DebugConfigProvider> { Proxy.newProxyInstance(DebugConfigProvider::class.java.classLoader,
                    arrayOf(DebugConfigProvider::class.java)) { _, m, _ -> if (m.returnType == Boolean::class.java) false else null } as DebugConfigProvider } })
            // The account manager is given the same local base URL and fixed access info, so its
            // requests also reach BackendServer.
            AccountMgrInstance.YOSEE.get().run {
                init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
                setBaseUrl(server.baseUrl)
                setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            }
            IoTVideoInitializer.initIot(app, null)
            // Registers user 1001 with token-1, and tearDown calls unregister to reverse it.
            IoTVideoInitializer.register(1001L, "token-1")
            IoTVideoMgr.registerNotify() // as the app does once the T SDK starts
            // An online camera with a 4G module (devFunCode bit 11), on 4G now (connect type 3), the user's own.
            TCameraStandIn.Messages.give(deviceId, "ProReadonly.connectInfo", """{"stVal":{"type":3}}""")
            // The cached model carries the same connect type 3 as the camera's reply, so the cache
            // and the camera agree that it is on 4G.
            ModelInfoParser.handleModelInfo(deviceId, "", """{"ProReadonly":{"connectInfo":{"stVal":{"type":3}}}}""", null)
            server.devices.devices += DeviceServer.Device(deviceId, 2, null, null, "Yard")
            // The final assertion looks for this cardRemainNum of 512 as "512 MB" in the 4G card's
            // tvServiceTime.
            server.devices.balances[deviceId] = mapOf("cardType" to 2, "cardRemainNum" to 512, "cloudRemainNum" to 0, "showType" to 0) // 512 MB of data left
            // 1 shl 11 is 2048, so devFunCode has only bit 11 set.
            val camera = Contact().apply { contactId = deviceId; contactName = "Yard"; onLineState = 1; permission = 3L; devFunCode = 1 shl 11 }
            DevListCacheManager.getContactCache()[deviceId] = camera
            // The started intent is read back with nextStartedActivity on the next line and built
            // into the real activity, so the contact cache must hold the camera before this call.
            ServiceLocator.getInstance().getApi(IStartDevSettingApi::class.java).startTDevSetting(app, camera)
            val page = Robolectric.buildActivity(IotVideoControlActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            // Runs whatever the activity posted to the main looper while it was being set up.
            shadowOf(Looper.getMainLooper()).idle()

            // The settings' switch-network row opens the link-type page; the user picks Wi-Fi and confirms.
            val list = page.get().findViewById<RecyclerView>(R.id.rv_setting)!!
            // A RecyclerView creates no view holders until it is measured and laid out. The 8000
            // px height leaves room for the rows, and mapNotNull drops any position that still has
            // no holder.
            list.measure(0, 0); list.layout(0, 0, 1000, 8000)
            // first throws NoSuchElementException unless some laid-out row has a TextView whose
            // text equals string Zg.
            val row = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
                .first { texts(it).contains(app.getString(SharedR.string.Zg)) }
            row.findViewById<View>(R.id.dc)!!.performClick()
            // Lets the fragment transaction started by the click run before the fragment is looked
            // up.
            shadowOf(Looper.getMainLooper()).idle()
            // The search walks child fragment managers in case the fragment is nested. single
            // fails unless exactly one ChangeConfigTypeFragment is found.
            val linkType = fragments(page.get().supportFragmentManager).filterIsInstance<ChangeConfigTypeFragment>().single()
            linkType.mViewBinding.configTypeWifi.binding.llConfigType.performClick()
            // The selection is settled on the main looper before confirm is clicked.
            shadowOf(Looper.getMainLooper()).idle()
            linkType.mViewBinding.tvConfirmChange.performClick()

            var started: android.content.Intent? = null
            // Answers come from other threads, so each round advances the main looper by 20 ms and
            // sleeps 20 ms of real time. The loop stops once an activity starts or 20 s of wall
            // time pass.
            val deadline = System.currentTimeMillis() + 20_000
            while (started == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
                started = shadowOf(app).nextStartedActivity
            }
            // If nothing started, the compared class name is null and the assertion fails, showing
            // both values.
            assertEquals(ConfigWifiActivity::class.java.name, started?.component?.className)
            // Both checks go into one list so that a failure shows them together: the 4G card's
            // balance text and the visibility of ll5gIssue.
            assertEquals(listOf(true, true), listOf("512 MB" in linkType.mViewBinding.configType4g.binding.tvServiceTime.text,
                linkType.mViewBinding.ll5gIssue.visibility == View.VISIBLE))
            // Takes the activity to destroy while the server is still open.
            page.pause().stop().destroy()
        }
    }

    /**
     * Depth-first list of every fragment, each parent before its children, reached through each
     * childFragmentManager.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Flattens a view tree into the text of every TextView in it, in child order; views that are
     * neither TextView nor ViewGroup add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
