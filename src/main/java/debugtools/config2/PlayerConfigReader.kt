/*
 * Reads player settings from the children of the top-level "player" navigation item: the monitor
 * delay input text and two switch-group bitmasks taken from named groups. A missing node leaves
 * its fallback in place, which is empty text for the delay and -1 for each mask.
 */
package debugtools.config2

import app.config3.PlayerConfigItem
import app.debugtools.config.GroupConfigItem
import app.debugtools.config.InputConfigItem
import app.debugtools.config.NavigationConfigItem
import debug.storage.DebugToolStorageManager
import debugtools.config.DebugConfigProvider

class PlayerConfigReader(
    projectConfig: DebugConfigProvider,
) : ProjectConfigReader(projectConfig) {
    /**
     * 获取播放器配置项。
     */
    fun playerSettings(): PlayerConfigItem {
        val playerContainer = findItemByKey("player") as? NavigationConfigItem
        val configNodes = playerContainer?.children ?: emptyList()
        var monitorDelay = ""
        var dataFlags = -1
        var hardwareFlags = -1

        configNodes.forEach { node ->
            if (node is InputConfigItem && node.itemKey == "monitor_delay") {
                monitorDelay = DebugToolStorageManager.getString(node.itemKey, "")
                // Returning here skips the group check. An InputConfigItem with any other key
                // falls through but matches no branch.
                return@forEach
            }
            if (node is GroupConfigItem) {
                // A group with no stored switch reports -1 rather than a mask built from defaults.
                // This keeps an untouched group distinguishable from one whose stored switches are
                // all off, which gives mask 0.
                val flags = if (hasEnabledSwitch(node)) groupSwitchMask(node) else -1
                when (node.itemKey) {
                    "audio_video_debug_group" -> dataFlags = flags
                    "hardware_priority_group" -> hardwareFlags = flags
                }
            }
        }

        return PlayerConfigItem(
            monitorLatency = monitorDelay,
            audioVideoDataReception = dataFlags,
            audioVideoEncodingPriority = hardwareFlags,
        )
    }
}
