/*
 * Declares push send and handle calls that do not suspend and return nothing, each taking the same
 * Device, PushMsg and DefaultingString trio. The component is also a SolutionProvider.
 */
package device.api

import app.iot.components.Component
import app.iot.components.SolutionProvider
import com.gw.gwiotapi.entities.DefaultingString
import com.gw.gwiotapi.entities.Device
import com.gw.gwiotapi.entities.PushMsg

interface PushApi: Component, SolutionProvider {
    /**
     * 发送推送
     */
    fun sendPush(asset: Device, type: PushMsg, sid: DefaultingString)

    /**
     * 处理推送
     */
    fun handlePush(asset: Device, type: PushMsg, sid: DefaultingString)
}
