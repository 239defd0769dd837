/*
 * Declares one suspending call that opens the batch upgrade page.
 */
package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.Result2

interface SyncApi: Component {
    /**
     * 同步所有数据
     */
    suspend fun openBatchUpgradePage(): Result2<Unit>
}
