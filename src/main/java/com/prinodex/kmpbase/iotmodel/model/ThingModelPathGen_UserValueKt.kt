/*
 * Builds UserValue child paths; its value field uses the segment "val", not "value" or "stVal".
 */
package com.prinodex.kmpbase.iotmodel.model

import com.prinodex.kmpbase.iotmodel.ThingModelPath

fun ThingModelPath<out UserValue<*>>.getT_UserValue(): ThingModelPath<Long> = ThingModelPath(segments + "t")

fun ThingModelPath<out UserValue<*>>.getValue_UserValue(): ThingModelPath<Any?> = ThingModelPath(segments + "val")
