/*
 * Declares a suspending permission check for a device that may be null, answering a Boolean inside
 * Result2.
 */
package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Result2

interface PermissionApi: Component {
    /**
     * 检测设备权限
     */
    suspend fun checkPermission(device: IDevice?): Result2<Boolean>
}
