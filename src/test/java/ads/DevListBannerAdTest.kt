package ads

import android.content.ComponentName
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.config3.CommonConfigItem
import app.config3.NetConfigItem
import app.contact.db.ContactDao
import app.message.NoticeManager
import appsettings.AppSettings
import backend.BackendServer
import com.cydara.entity.HttpMode
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.contact.Contact
import com.landalia.impl_dev_list.R
import com.landalia.impl_dev_list.repository.DevListRepository
import com.landalia.impl_backstage_task.t_message.IoTVideoMgr
import com.landalia.user_center.SettingFrag
import app.settings.SettingsStore
import app.setup.ComposeRuntimeSetup
import com.prinodex.yooseecompose.runtime.InitState
import com.prinodex.yooseecompose.runtime.PrinodexComposeRuntime
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.diModule
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.raltara.GWAdSDK.utils.SharedPreferencesManager
import debugconfig.DebugConfigProvider
import httpconfig.HttpConfig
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
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class DevListBannerAdTest {

    @After
    fun tearDown() {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
        DevListRepository.onCleared()
        HttpConfig.mode = HttpMode.RELEASE
        PrinodexDi.stop()
        PrinodexComposeRuntime.updateState(InitState.NotInitialized)
    }

    /**
     * A signed-in user with one camera and no server banners (they would take the slot before the ad SDK's); the ad SDK starts
     * (IAppShellApi.initAdSdk, as a sign-in does) on the ad server of the debug network preset, whose configuration names the
     * app's own banner [banner] (own ad source [sourceId] and ad type [advType]: 17 and 2 a banner, 18 and 4 a floating banner) for the ad space of [advSpaceType].
     */
    private fun startAdSdkWithOwnBanner(server: BackendServer, advSpaceType: Int, banner: String, sourceId: Int = 17, advType: Int = 2) {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        initializePlatformContext(app)
        AppBuildInfo.appId = "ad-app"
        NoticeManager.getInstance().clearMessages()
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        val user = "ad-user-" + System.nanoTime()
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    else -> if (method.name == "getUserId") user else null
                }
            } as AccountSPApi)
        ContactDao.addOrUpdate(app, Contact().apply {
            contactId = "1234567"; contactName = "Front door"; contactPassword = "123"; activeUser = user; dropFlag = 1
        })

        AccountMgrInstance.YOSEE.get().setBaseUrl(server.baseUrl) // the account service's host, set at start
        server.ads.spaces += mapOf(
            "advSpaceId" to 10 + advSpaceType, "advSpaceType" to advSpaceType, "version" to 1,
            "advSourceList" to listOf(mapOf("advSourceId" to sourceId, "advSourceNick" to "own", "id" to 2, "platform" to 4, "thirdAdvId" to banner, "thirdAppId" to "app-1"))
        )
        server.ads.selfAds[banner] = mapOf("advId" to 6, "title" to "Own banner", "advType" to advType, "fileType" to 1, "url" to "${server.baseUrl}/adv/creative/own2.png", "linkUrl" to "", "extendName" to "png")
        server.ads.creatives["own2.png"] = ByteArrayOutputStream().also { Bitmap.createBitmap(6, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        HttpConfig.mode = HttpMode.DEBUG
        val preset = NetConfigItem("", "", "", listOf(CommonConfigItem("ad_sdk_test_server", null, server.baseUrl, true)))
        PrinodexDi.start(listOf(diModule { single<DebugConfigProvider> { Proxy.newProxyInstance(
            DebugConfigProvider::class.java.classLoader, arrayOf(DebugConfigProvider::class.java)
        ) { _, m, _ -> when { m.name == "networkConfig" -> preset; m.returnType == Boolean::class.java -> false; else -> null } } as DebugConfigProvider } }))

        ServiceLocator.getInstance().getService(IAppShellApi::class.java)!!.initAdSdk()
        for (i in 0 until 200) {
            if (SharedPreferencesManager.getInstance().getSDKInitInfo(app).contains(banner)) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** Waits until the page [root] is laid out with the banner's close button shown in [container] and returns that button. */
    private fun closeButtonShownIn(root: View, container: () -> FrameLayout?): TextView? {
        var close: TextView? = null
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            close = container()?.findViewById(com.raltara.GWAdSDK.R.id.tv_close)
            if (close?.visibility == View.VISIBLE) break
            Thread.sleep(50)
        }
        return close
    }

    /** Opens the "My devices" tab (its fragment from IDevListApi) on a plain activity; returns the activity and the tab's list. */
    private fun openDeviceList(): Pair<ActivityController<AppCompatActivity>, RecyclerView> {
        val fragment = ServiceLocator.getInstance().getService(IDevListApi::class.java)!!
            .obtainFragment("gw_dev_list_fragment", object : IDevListApi.OnHaveNewMsgListener {
                override fun onHaveUnReadMsg(count: Int) {}
                override fun onHaveNewAlarm(enable: Boolean) {}
            })
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return controller to fragment.requireView().findViewById(R.id.rcv_dev_list)!!
    }

    /**
     * The device list's ad row shows the app's own banner that the server's configuration names for it, and its close button
     * empties the row and holds the banner back (the close time is stored).
     */
    @Test
    fun deviceListShowsTheConfiguredBannerUntilClosed() {
        AppSettings.getInstance().setLastDeviceListAdsTime(0)
        BackendServer().start().use { server ->
            startAdSdkWithOwnBanner(server, 2, "list-banner")
            val (controller, list) = openDeviceList()
            val close = closeButtonShownIn(list) { list.findViewById(R.id.fl_banner_container) }
            assertEquals(View.VISIBLE, close?.visibility)

            close!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(0, list.findViewById<FrameLayout>(R.id.fl_banner_container)!!.childCount)
            assertTrue(AppSettings.getInstance().getLastDeviceListAdsTime() > 0)
            controller.pause().stop().destroy()
        }
    }

    /**
     * The "Me" tab of a user with a camera, past its 24-hour hold and with no server banners, shows the app's own banner that the
     * server names for it; its close button hides the slot and starts the hold (the close time is stored).
     */
    /** Opens the "Me" tab (SettingFrag) on a plain activity, with the Compose runtime the app's start runs (its account manager). */
    private fun openMeTab(): Pair<ActivityController<AppCompatActivity>, SettingFrag> {
        SettingsStore.getInstance().setLastShowMineAdsTime(0) // past the tab's 24-hour hold
        PrinodexDi.stop()
        ComposeRuntimeSetup.createRuntime(RuntimeEnvironment.getApplication(), null, null, null)
        val fragment = SettingFrag.newInstance(object : IDevListApi.OnHaveNewMsgListener {
            override fun onHaveUnReadMsg(count: Int) {}
            override fun onHaveNewAlarm(enable: Boolean) {}
        })
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return controller to fragment
    }

    @Test
    fun meTabShowsTheConfiguredBanner() {
        BackendServer().start().use { server ->
            startAdSdkWithOwnBanner(server, 3, "me-banner")
            val (controller, fragment) = openMeTab()
            val page = fragment.requireView()
            val slot = page.findViewById<FrameLayout>(com.prinodex.impl_main.R.id.cl_add_payment)!!
            val close = closeButtonShownIn(page) { slot }
            assertEquals(View.VISIBLE, close?.visibility)

            close!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.GONE, slot.visibility)
            assertTrue(SettingsStore.getInstance().getLastShowMineAdsTime() > 0)
            controller.pause().stop().destroy()
        }
    }

    /**
     * The server closes the user's ads (its configuration no longer names the "Me" tab's banner) and sends the IoT event
     * "advConfRefresh": the close-ad listeners hear it (SettingFrag.onCloseAd keeps the banner it shows) and the ad configuration is
     * pulled again, so when the user comes back to the tab it shows no banner.
     */
    @Test
    fun meTabDropsItsBannerOnceTheServerClosesTheAds() {
        BackendServer().start().use { server ->
            startAdSdkWithOwnBanner(server, 3, "me-banner")
            val (controller, fragment) = openMeTab()
            val page = fragment.requireView()
            val slot = page.findViewById<FrameLayout>(com.prinodex.impl_main.R.id.cl_add_payment)!!
            assertEquals(View.VISIBLE, closeButtonShownIn(page) { slot }?.visibility)

            server.ads.spaces.clear()
            IoTVideoMgr.messageListener.onReceiveEvent("{}", "advConfRefresh")
            val app = RuntimeEnvironment.getApplication()
            for (i in 0 until 200) {
                if (!SharedPreferencesManager.getInstance().getSDKInitInfo(app).contains("me-banner")) break
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            controller.pause().resume()
            for (i in 0 until 40) {
                shadowOf(Looper.getMainLooper()).idle()
                if (slot.visibility == View.GONE) break
                Thread.sleep(50)
            }
            assertEquals(View.GONE, slot.visibility)
            assertEquals(0, slot.childCount)
            controller.pause().stop().destroy()
        }
    }

    /** The device list's ad row filled by the app's own floating banner (source 18) shows its picture, with no close button. */
    @Test
    fun deviceListShowsAnOwnFloatingBanner() {
        AppSettings.getInstance().setLastDeviceListAdsTime(0)
        BackendServer().start().use { server ->
            startAdSdkWithOwnBanner(server, 2, "list-float", sourceId = 18, advType = 4)
            val (controller, list) = openDeviceList()
            var picture: ImageView? = null
            for (i in 0 until 200) {
                shadowOf(Looper.getMainLooper()).idle()
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
                picture = list.findViewById<FrameLayout>(R.id.fl_banner_container)?.findViewById(com.raltara.GWAdSDK.R.id.iv_content)
                if (picture?.drawable != null) break
                Thread.sleep(50)
            }
            assertTrue(picture?.drawable != null)
            assertEquals(View.GONE, list.findViewById<View>(com.raltara.GWAdSDK.R.id.tv_close)?.visibility)
            controller.pause().stop().destroy()
        }
    }
}
