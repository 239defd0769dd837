/*
 * Declares one suspending refresh that reports its outcome through Result2<Unit>.
 */
package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.Result2

interface RefreshApi: Component {
    /**
     * 刷新热点
     */
    suspend fun refresh(): Result2<Unit>
}
