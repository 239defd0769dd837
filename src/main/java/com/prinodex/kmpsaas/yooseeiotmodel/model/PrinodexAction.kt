/*
 * Groups a device's controllable actions into one serializable value that implements IAction; each
 * property wraps its setting in ActionValue, and the two OTA properties are serialized under
 * underscore-prefixed names.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import com.prinodex.kmpbase.iotmodel.IAction
import com.prinodex.kmpbase.iotmodel.model.ActionValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Integer actions default to ActionValue(-2), so a default-built instance holds -2 for each
 * integer field not set. Being a data class, equality compares all nine fields.
 */
@Serializable
data class PrinodexAction constructor(

    val laserCtrl: ActionValue<Int> = ActionValue(-2),//激光灯

    val expelCtrl: ActionValue<Int> = ActionValue(-2),//驱赶模式开关
    val zoomFocusA: ActionValue<ZoomFocusAction> = ActionValue(ZoomFocusAction()),
    val cameraOn: ActionValue<Int> = ActionValue(-2),
    val ptzCheck: ActionValue<Int> = ActionValue(-2),

    @SerialName("_otaVersion")
    val otaVersion: ActionValue<String> = ActionValue(""),
    @SerialName("_otaUpgrade")
    val otaUpgrade: ActionValue<Int> = ActionValue(-2),
    val formatTF: ActionValue<Int> = ActionValue(-2),
    val whiteLightCtrl: ActionValue<Int> = ActionValue(-2)//白光灯
) : IAction
