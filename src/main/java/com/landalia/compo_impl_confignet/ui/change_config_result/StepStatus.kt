/*
 * Progress state shared by all three steps, each holding one value.
 */
package com.landalia.compo_impl_confignet.ui.change_config_result

/**
 * Description:配网进度的状态信息
 */
enum class StepStatus{
    WAITING, CHECKING, FAILED, SUCCESS
}
