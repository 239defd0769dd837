/*
 * Declares suspending update calls: one yields the version as an Int, and the other only checks.
 */
package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.Result2

interface UpdateApi: Component {
    /**
     * 获取升级版本号
     */
    suspend fun getUpdateVersion(): Result2<Int>

    /**
     * 检查升级
     */
    suspend fun checkUpdate(): Result2<Unit>
}
