package com.landalia.device_setting

import android.view.View
import android.widget.TextView
import app.componentlocator.ServiceLocator
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.app.PrinodexApplication
import com.landalia.app.waitFor
import com.landalia.p2p.GwCameraStandIn
import com.landalia.res_shared.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The guard rows of a G camera's settings page (MainControlFrag), signed in from the launcher. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PrinodexApplication::class)
class GGuardSettingsTest : GSettingsTest() {
    /**
     * The settings page of the G camera 7654321, which reports the guard functions (configFunction2 bit 1), with its guard frames
     * as given (null: it has no guard features).
     */
    private fun openSettings(guard: MutableMap<Int, ByteArray>?): Pair<MainControlActivity, GwCameraStandIn.Camera> {
        val (controller, camera) = openSettings {
            this.guard = guard?.let { java.util.concurrent.ConcurrentHashMap(it) }
            config[2] = 2
            waitFor("guard functions reported") {
                ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.findContact("7654321")?.isSupportFunction2(1) == true
            }
        }
        return controller.get() to camera
    }

    /** The guard plan's period chosen on the settings page (the dialog's 08:00-18:00) is taken by the camera. */
    @Test
    fun aGuardPlanChosenOnTheSettingsPageIsTakenByTheCamera() {
        val (settings, camera) = openSettings(mutableMapOf())
        settings.findViewById<View>(com.prinodex.impl_main.R.id.guard_plan_control)!!.performClick()
        (ShadowDialog.getLatestDialog() as TimeRangeDialog).confirmButton.performClick()
        val plan = camera.guard!![2 shl 8]!!
        assertEquals(listOf<Byte>(1, 1, 8, 0, 2, 1, 18, 0), listOf(plan[7], plan[11], plan[12], plan[13], plan[14], plan[18], plan[19], plan[20]))
    }

    /** A camera without guard features refuses the plan, and the page says the plan was not set. */
    @Test
    fun aPlanTheCameraRefusesShowsThePlanFailure() {
        val (settings, _) = openSettings(null)
        settings.findViewById<View>(com.prinodex.impl_main.R.id.guard_plan_control)!!.performClick()
        (ShadowDialog.getLatestDialog() as TimeRangeDialog).confirmButton.performClick()
        val failure = RuntimeEnvironment.getApplication().getString(R.string.set_guard_plan_failed)
        waitFor("plan failure") {
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.landalia.lib_utils.R.id.viewIdMain)?.text?.toString() == failure
        }
    }
}
