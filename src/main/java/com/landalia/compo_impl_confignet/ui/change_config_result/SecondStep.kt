/*
 * State of step two; it starts WAITING rather than CHECKING as step one does, with the timeout,
 * first-detect and ICCID flags false by default.
 */
package com.landalia.compo_impl_confignet.ui.change_config_result

data class SecondStep(
    val status: StepStatus = StepStatus.WAITING,
    val isTimeout: Boolean = false,
    val isConfigNetCheck: Boolean = true, //配网检测失败
    val isFirstDetect: Boolean = false, //是否是第一次检测
    val isIccidError: Boolean = false //iccid不正确
)
