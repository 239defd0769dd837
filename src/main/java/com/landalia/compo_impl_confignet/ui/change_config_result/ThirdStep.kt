/*
 * State of step three; it starts WAITING, with the timeout and both card flags false by default.
 */
package com.landalia.compo_impl_confignet.ui.change_config_result

data class ThirdStep(
    val status: StepStatus = StepStatus.WAITING,
    val isTimeout: Boolean = false,
    val isConfigNetCheck: Boolean = true, //配网检测失败
    val notGwSimCard: Boolean = false, //是否是非G5流量卡
    val shutdownCard: Boolean = false //是否是停机卡
)
