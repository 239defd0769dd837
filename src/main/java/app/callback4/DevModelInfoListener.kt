package app.callback4

import com.landalia.compo_dev_setting.api.DevModelInfoType

/**
 * Told when a part of a device's model info changes.
 */
interface DevModelInfoListener {
    fun onDevModelInfoChanged(deviceId: String, modelType: DevModelInfoType)
}
