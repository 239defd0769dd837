/*
 * Chooses how to react to a player error: restart playback, or post a device-offline error.
 */
package com.landalia.impl_monitor.ui.fragment.monitor_view

import logging.Logger2
import app.player2.PlayerErrorInfo

fun handleErrorRestart(
    vm: MonitorViewVM,
    errorOption: Int,
    twentyErrorTime: Boolean,
    errorCode: Int,
    errorInfo: PlayerErrorInfo
) {
    // Restart needs both the VM's approval of this option and the time flag; failing either gives
    // the offline error.
    if (vm.needRestartError(errorOption) && twentyErrorTime) {
        Logger2.info("MonitorViewVM", "onError restartPlay errorOption:$errorOption,errorCode:$errorCode")
        vm.startPlay()
    } else {
        vm.postDevOffLineError(errorInfo)
    }
}
