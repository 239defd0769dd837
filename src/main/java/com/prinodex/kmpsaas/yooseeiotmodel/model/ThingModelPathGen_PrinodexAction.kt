/*
 * Extension functions that each append one fixed key to a ThingModelPath's segments and return a
 * new path. The result's type parameter records the value type stored under that key. Most
 * receivers are PrinodexAction paths and give ActionValue-wrapped results, while the
 * ZoomFocusAction receivers give plain String or Double leaves.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import com.prinodex.kmpbase.iotmodel.ThingModelPath
import com.prinodex.kmpbase.iotmodel.model.ActionValue

/**
 * The receiver here is a ZoomFocusAction path, so the leaf is a bare String with no ActionValue
 * wrapper.
 */
fun ThingModelPath<ZoomFocusAction>.getActionType_ZoomFocusAction(): ThingModelPath<String> = ThingModelPath(segments + "actionType")
fun ThingModelPath<PrinodexAction>.getCameraOn_PrinodexAction(): ThingModelPath<ActionValue<Int>> = ThingModelPath(segments + "cameraOn")
fun ThingModelPath<ZoomFocusAction>.getCurrentZoom_ZoomFocusAction(): ThingModelPath<Double> = ThingModelPath(segments + "currentZoom")
fun ThingModelPath<PrinodexAction>.getExpelCtrl_PrinodexAction(): ThingModelPath<ActionValue<Int>> = ThingModelPath(segments + "expelCtrl")
fun ThingModelPath<PrinodexAction>.getFormatTF_PrinodexAction(): ThingModelPath<ActionValue<Int>> = ThingModelPath(segments + "formatTF")
fun ThingModelPath<PrinodexAction>.getLaserCtrl_PrinodexAction(): ThingModelPath<ActionValue<Int>> = ThingModelPath(segments + "laserCtrl")
/**
 * The stored key has a leading underscore that the function name drops, so a search by key text
 * must include it.
 */
fun ThingModelPath<PrinodexAction>.getOtaUpgrade_PrinodexAction(): ThingModelPath<ActionValue<Int>> = ThingModelPath(segments + "_otaUpgrade")
/**
 * This key also has a leading underscore. It is the only action here typed as ActionValue<String>,
 * not Int.
 */
fun ThingModelPath<PrinodexAction>.getOtaVersion_PrinodexAction(): ThingModelPath<ActionValue<String>> = ThingModelPath(segments + "_otaVersion")
fun ThingModelPath<PrinodexAction>.getPtzCheck_PrinodexAction(): ThingModelPath<ActionValue<Int>> = ThingModelPath(segments + "ptzCheck")
fun ThingModelPath<PrinodexAction>.getWhiteLightCtrl_PrinodexAction(): ThingModelPath<ActionValue<Int>> = ThingModelPath(segments + "whiteLightCtrl")
/**
 * The value type is ActionValue<ZoomFocusAction>, a structured payload rather than an Int flag.
 */
fun ThingModelPath<PrinodexAction>.getZoomFocusA_PrinodexAction(): ThingModelPath<ActionValue<ZoomFocusAction>> = ThingModelPath(segments + "zoomFocusA")
