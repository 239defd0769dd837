/*
 * Declares suspending setting updates: an alias that may be null plus an enableOtherActions flag,
 * and do-not-disturb with a checkSafety flag.
 */
package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.Result2

interface SettingApi: Component {
    /**
     * 更新别名
     */
    suspend fun updateAlias(name: String?, enableOtherActions: Boolean): Result2<Unit>

    /**
     * 设置免打扰模式
     */
    suspend fun setDoNotDisturb(checkSafety: Boolean): Result2<Unit>
}
