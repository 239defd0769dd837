/*
 * Checks that MonitorViewVM's white-light brightness query sets defaultBrightness from the
 * camera's reply. Before each query a dynamic proxy of IDevIotPenetrateApi is registered in
 * ServiceLocator; it answers getNewWhiteLightBrightness through the callback, either with the
 * given JSON or with an error. Each query is followed by idling the main looper, so the value the
 * view model posts lands before the assertion. The order of the three rounds matters: the
 * brightness set just before the failing round is the value that failure must leave in place.
 */
package com.landalia.impl_monitor.ui.fragment.monitor_view

import android.os.Looper
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.t_saas.message.MessageCallback2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class MonitorViewVMTest {

    /** The camera's answer to the white-light brightness query, as the penetrate API hands it on. */
    private fun cameraAnswering(reply: String?): IDevIotPenetrateApi =
        Proxy.newProxyInstance(IDevIotPenetrateApi::class.java.classLoader, arrayOf(IDevIotPenetrateApi::class.java)) { _, method, args ->
            @Suppress("UNCHECKED_CAST")
            if (method.name == "getNewWhiteLightBrightness") {
                // The callback is taken by position as the second argument, so the proxy depends
                // on that parameter order.
                val callback = args[1] as MessageCallback2<String?>
                // A null reply becomes onError(-1), which is the failed-query round.
                if (reply == null) callback.onError(-1) else callback.onSuccess(reply)
            }
            // Every call returns null; the brightness itself only travels through the callback.
            null
        } as IDevIotPenetrateApi

    /** The stand-in camera answers for this test only: later tests reach the app's own penetrate API. */
    @After
    fun tearDown() {
        // The locator's private services map is read by reflection and this entry is removed, so
        // later tests in the same JVM resolve the API through the locator's own lookup.
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(IDevIotPenetrateApi::class.java)
    }

    @Test
    fun theBrightnessBarStartsAtTheBrightnessTheCameraReports() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        val vm = MonitorViewVM()

        ServiceLocator.getInstance().register(IDevIotPenetrateApi::class.java, cameraAnswering("""{"type":38,"data":{"brightness":35}}"""))
        vm.getChangeWhiteLightBrightness("dev-1")
        // Callbacks posted to the main looper run only when it is idled; without this the
        // assertion would read the previous value.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(35, vm.defaultBrightness.value)

        // An answer without a brightness puts the bar at 0; a failed query leaves it as it was.
        ServiceLocator.getInstance().register(IDevIotPenetrateApi::class.java, cameraAnswering("""{"type":38}"""))
        vm.getChangeWhiteLightBrightness("dev-1")
        shadowOf(Looper.getMainLooper()).idle()
        // The reply still has type 38 but no data object, and the bar reads 0.
        assertEquals(0, vm.defaultBrightness.value)

        // This sets a known brightness of 60, so the failed query that follows can be shown to
        // leave it unchanged.
        vm.updateChangeWhiteLightBrightness("dev-1", 60)
        ServiceLocator.getInstance().register(IDevIotPenetrateApi::class.java, cameraAnswering(null))
        vm.getChangeWhiteLightBrightness("dev-1")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(60, vm.defaultBrightness.value)
    }
}
