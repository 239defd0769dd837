/*
 * True only when all three steps reach SUCCESS; any WAITING, CHECKING or FAILED step gives false.
 */
package com.landalia.compo_impl_confignet.ui.change_config_result

fun EveryStepStatus.isAllStepsSuccess(): Boolean {
    return firstStep.status == StepStatus.SUCCESS
            && secondStep.status == StepStatus.SUCCESS
            && thirdStep.status == StepStatus.SUCCESS
}
