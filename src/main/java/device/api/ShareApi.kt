/*
 * Declares a sharing component that is also a SolutionProvider. Both queries suspend on an
 * IDevice: one answers a Boolean cloud-playback permission, and the other answers the device's
 * IoTProps.
 */
package device.api

import app.iot.components.Component
import app.iot.components.SolutionProvider
import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.IoTProps
import com.gw.gwiotapi.entities.Result2

interface ShareApi: Component, SolutionProvider {
    /**
     * 是否被分享
     */
    suspend fun getCloudPlaybackPermission(device: IDevice): Result2<Boolean>

    /**
     * 获取设备属性数据
     */
    suspend fun getIotProps(device: IDevice): Result2<IoTProps>
}
