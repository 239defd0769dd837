/*
 * Process-wide holder for one CallMonitorPlayer reference and an enabled flag.
 */
package monitor.control

import com.landalia.impl_monitor.player.gplayer.CallMonitorPlayer

object PlayerHolder {

        var enabled: Boolean = false

        // 全局播放器引用
        var player: CallMonitorPlayer? = null
}
