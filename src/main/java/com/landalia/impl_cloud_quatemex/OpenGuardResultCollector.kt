/*
 * Logs each open guard result and switches the view model to the given device only on success; a
 * false result is logged and otherwise ignored.
 */
package com.landalia.impl_cloud_quatemex

import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

class OpenGuardResultCollector(private val vm: QuateMexVM, private val deviceId: String) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = onOpenGuardResult(value)

    private suspend fun onOpenGuardResult(isSuccess: Boolean) {
        Logger2.info("QuateMexVM", "openGuard(isSuccess=$isSuccess)")
        if (isSuccess) {
            vm.changeDev(deviceId)
        }
    }
}
