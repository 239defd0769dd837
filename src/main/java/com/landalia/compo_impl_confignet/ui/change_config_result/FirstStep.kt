package com.landalia.compo_impl_confignet.ui.change_config_result

/**
 * Description:  第一步检测设备是否上线
 */
data class FirstStep(
    val status: StepStatus = StepStatus.CHECKING,
    val isTimeout: Boolean = false,//第一步检测设备是否上线中 的超时
    val isConfigNetCheck: Boolean = true, //配网检测失败
    val isModuleException: Boolean = false //网络模块可能故障
)
