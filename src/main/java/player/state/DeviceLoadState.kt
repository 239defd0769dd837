/*
 * Result of loading a device: success, or failure with context and id.
 */
package player.state

import android.content.Context

sealed interface DeviceLoadState {

    data object Success: DeviceLoadState

    data class Fail(val context: Context?, val deviceId: String?) : DeviceLoadState
}
