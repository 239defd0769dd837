/*
 * Appends "setVal" or "t" to any WritableValue path; setVal is typed Any? because the receiver is
 * star-projected.
 */
package com.prinodex.kmpbase.iotmodel.model

import com.prinodex.kmpbase.iotmodel.ThingModelPath

fun ThingModelPath<out WritableValue<*>>.getSetVal_WritableValue(): ThingModelPath<Any?> =
    ThingModelPath(segments + "setVal")

fun ThingModelPath<out WritableValue<*>>.getT_WritableValue(): ThingModelPath<Long> =
    ThingModelPath(segments + "t")
