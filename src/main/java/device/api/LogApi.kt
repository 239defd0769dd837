/*
 * Declares a logging component that writes text with a level and a tag.
 */
package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.LogLevel

interface LogApi: Component {
    /**
     * 打印日志
     */
    fun writeLog(level: LogLevel, tag: String, text: String)
}
