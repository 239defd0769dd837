/*
 * Calls optAIDefinition with enable and passes its Boolean result to onResult once.
 */
package com.landalia.impl_monitor.ui.fragment

suspend inline fun MonitorFragment.optAIDefinitionAndReport(
    enable: Boolean, onResult: (result: Boolean) -> Unit,
) {
    val optResult = optAIDefinition(enable)
    onResult.invoke(optResult)

}
