/*
 * Holds two separate checks. Building PlayerOwner with device type 9 must throw
 * IllegalArgumentException. PlayerUtils.getErrorMessage must append the flow count as "( n )" to
 * the offline text, but return the no-flows text with no count.
 */
package app.player2

import app.app.AppBuildInfo
import com.landalia.api_monitor.constants.MonitorConstants.TErrorOption
import com.landalia.impl_monitor.utils.PlayerUtils
import com.landalia.res_shared.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlayerFactoryTest {

    @Test
    fun aDeviceTypeOfNoPlayerIsRefused() {
        val context = RuntimeEnvironment.getApplication()

        // runCatching turns the constructor's throw into a value; if construction succeeds,
        // exceptionOrNull gives null, and the is-check fails.
        assertTrue(runCatching { PlayerOwner(context, 9, 0, null) }
            .exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun errorTextCarriesTheFlowCountExceptForNoFlows() {
        val context = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = context

        assertEquals(context.getString(R.string.device_offline) + "( 3 )",
            PlayerUtils.getErrorMessage(context, TErrorOption.DEVICE_OFFLINE.code, 3))
        // The count 3 is passed here too, yet it must not show up in the no-flows text.
        assertEquals(context.getString(R.string.no_flows),
            PlayerUtils.getErrorMessage(context, TErrorOption.NO_FLOWS.code, 3))
    }
}
