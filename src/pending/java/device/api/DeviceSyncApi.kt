package device.api

import app.iot.components.Component
import app.iot.components.SolutionProvider
import com.gw.gwiotapi.entities.AlarmOptions
import com.gw.gwiotapi.entities.DeviceOptions
import com.gw.gwiotapi.entities.DeviceOptions2
import com.gw.gwiotapi.entities.EventOptions
import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Result2

/**
 * This is also a SolutionProvider. Every call suspends and returns Result2<Unit>. updateDeviceInfo
 * here takes EventOptions, unlike DeviceApi2.updateDeviceInfo.
 */
interface DeviceSyncApi: Component, SolutionProvider {
    /**
     * 推送配置
     */
    suspend fun pushConfig(product: DeviceOptions2): Result2<Unit>

    /**
     * 处理设备
     */
    suspend fun processDevice(v: IDevice): Result2<Unit>

    /**
     * 更新设备信息
     */
    suspend fun updateDeviceInfo(action: EventOptions): Result2<Unit>

    /**
     * 取消收藏
     */
    suspend fun cancelFavorite(v: IDevice): Result2<Unit>

    /**
     * 发送命令回复
     */
    suspend fun sendCmdResult(devices: DeviceOptions): Result2<Unit>

    /**
     * 提交订单
     */
    suspend fun submitOrder(mail: AlarmOptions): Result2<Unit>
}
