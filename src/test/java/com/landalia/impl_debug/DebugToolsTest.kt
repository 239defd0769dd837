/*
 * Tests how the debug tools choose web URLs, and tests the developer page. The helper starts the
 * DI container with a proxy DebugConfigProvider whose networkConfig returns a given preset. Each
 * test then switches HttpConfig.mode and reads the web server URLs, or drives the developer page's
 * auto-update screen. HttpConfig.mode and the DI container are global, so the after-method
 * restores release mode and stops DI. Calling the helper a second time swaps the preset, and the
 * first test's last check relies on that.
 */
package com.landalia.impl_debug

import android.os.Looper
import android.widget.TextView
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.config3.CommonConfigItem
import app.config3.NetConfigItem
import com.cydara.entity.HttpMode
import com.landalia.api_debug.api.IDebugApi
import com.landalia.widget_arrow_text_view.ArrowTextView
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.diModule
import debugconfig.DebugConfigProvider
import httpconfig.HttpConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class DebugToolsTest {

    @After
    fun tearDown() {
        // The mode is global, and leaving it at DEBUG would change the URLs that later tests see.
        HttpConfig.mode = HttpMode.RELEASE
        PrinodexDi.stop()
    }

    private fun debugTools(preset: NetConfigItem?) {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        // The debug tools (kmp's DI) with the network preset a developer picked.
        PrinodexDi.start(listOf(diModule { single<DebugConfigProvider> { Proxy.newProxyInstance(
            DebugConfigProvider::class.java.classLoader, arrayOf(DebugConfigProvider::class.java)
        ) { _, m, _ -> when { m.name == "networkConfig" -> preset; m.returnType == Boolean::class.java -> false; else -> null } } as DebugConfigProvider } }))
    }

    @Test
    fun inDebugModeTheWebPagesFollowTheChosenNetworkPresetAndOtherwiseTheReleaseHosts() {
        // The preset has a trade host with a trailing slash and a g_platform_Vas_server item
        // pointing at the test VAS host.
        debugTools(NetConfigItem("", "", "https://trade-dev.example/",
            listOf(CommonConfigItem("g_platform_Vas_server", null, "https://vasapi-test.example:10443", true))))
        val debugApi = ServiceLocator.getInstance().getService(IDebugApi::class.java)
        // The mode is still RELEASE here, so the preset is ignored and the pay URL is the release
        // VAS host plus /vas/index.html.
        assertEquals("https://vasapi.svc-cn.example:10443/vas/index.html", debugApi.getWebServerUrl().getPayUrl())

        HttpConfig.mode = HttpMode.DEBUG
        // In DEBUG mode, the preset's VAS item supplies the whole host, port 10443 included.
        assertEquals("https://vasapi-test.example:10443/vas/index.html", debugApi.getWebServerUrl().getPayUrl())
        // The mall URL is the preset's trade host, already ending in a slash, plus
        // h5/vas/default/#/cloudplayback.
        assertEquals("https://trade-dev.example/h5/vas/default/#/cloudplayback", debugApi.getWebServerUrl().getMallUrl())
        // A preset without the VAS service keeps the release VAS host.
        debugTools(NetConfigItem("", "", "", emptyList()))
        assertEquals("https://vasapi.svc-cn.example:10443/vas/index.html", debugApi.getWebServerUrl().getPayUrl())
    }

    @Test
    fun theDeveloperPageOpensTheAutoUpdateRunWhichNeedsADeviceAndItsBackEntryClosesIt() {
        debugTools(null)
        // The controller is kept so the activity can be destroyed at the end.
        val controller = Robolectric.buildActivity(DeveloperActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        assertNotNull(activity.findViewById<ArrowTextView>(R.id.log_list_tv))
        assertEquals(activity.getString(R.string.auto_update), activity.findViewById<ArrowTextView>(R.id.auto_update_tv)!!.getText())

        activity.findViewById<ArrowTextView>(R.id.auto_update_tv)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.auto_update), activity.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        activity.findViewById<TextView>(R.id.tv_confirm)!!.performClick()
        // Confirming without a device or count shows a toast, whose text is read from the toast's
        // custom view.
        assertEquals("未选择设备或次数", ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.landalia.lib_utils.R.id.viewIdMain)!!.text.toString())
        // The first back click leaves the auto-update screen, and the second click on the same id
        // finishes the activity.
        activity.findViewById<TextView>(R.id.back_tv)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<android.view.View>(R.id.back_tv)!!.performClick()
        assertTrue(activity.isFinishing)
        // Destroying the controller ends the activity's lifecycle before tearDown stops DI.
        controller.destroy()
    }
}
