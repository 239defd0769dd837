/*
 * Collects the open guard result flow with an OpenGuardResultCollector bound to this view model
 * and device.
 */
package com.landalia.impl_cloud_quatemex

import kotlinx.coroutines.flow.Flow

/** 把“开启守护”结果收集后交给 [QuateMexVM] 处理。 */
suspend fun QuateMexVM.collectOpenGuard(openGuardFlow: Flow<Boolean>, deviceId: String) {
    openGuardFlow.collect(OpenGuardResultCollector(this, deviceId))
}
