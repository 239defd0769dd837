/*
 * Appends "stVal" or "t" to a ReadonlyValue path; the star projection accepts any element type, so
 * stVal is typed Any?.
 */
package com.prinodex.kmpbase.iotmodel.model

import com.prinodex.kmpbase.iotmodel.ThingModelPath

fun ThingModelPath<out ReadonlyValue<*>>.getStVal_ReadonlyValue(): ThingModelPath<Any?> =
    ThingModelPath(segments + "stVal")

fun ThingModelPath<out ReadonlyValue<*>>.getT_ReadonlyValue(): ThingModelPath<Long> =
    ThingModelPath(segments + "t")
