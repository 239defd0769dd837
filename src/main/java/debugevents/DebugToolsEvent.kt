package debugevents

import app.config3.CommonConfigItem
import app.config3.LogConfigItem
import app.config3.NetConfigItem
import app.config3.PlayerConfigItem

/**
 * A change of the debug settings, by module; a module's value is null while the dev module is off.
 */
sealed class DebugToolsEvent {
    data class NetworkItem(val config: NetConfigItem?) : DebugToolsEvent()
    data class PlayerItem(val config: PlayerConfigItem?) : DebugToolsEvent()
    data class LogItem(val config: LogConfigItem?) : DebugToolsEvent()
    data class EnvItem(val vars: List<CommonConfigItem>?) : DebugToolsEvent()
    data class OtherItem(val key: String, val enabled: Boolean) : DebugToolsEvent()
}
