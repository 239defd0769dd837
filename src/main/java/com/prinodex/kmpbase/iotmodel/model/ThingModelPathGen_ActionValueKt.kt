/*
 * Appends an ActionValue field name to a path's segments, so ["a"] becomes ["a", "stVal"]; stVal
 * is typed Any? here.
 */
package com.prinodex.kmpbase.iotmodel.model

import com.prinodex.kmpbase.iotmodel.ThingModelPath

fun ThingModelPath<out ActionValue<*>>.getStVal_ActionValue(): ThingModelPath<Any?> =
    ThingModelPath(segments + "stVal")

fun ThingModelPath<out ActionValue<*>>.getT_ActionValue(): ThingModelPath<Long> =
    ThingModelPath(segments + "t")
