/*
 * Typed counterparts of the star-projected path getters: each one keeps the element type T, so an
 * ActionValue<Int> path gives a ThingModelPath<Int> for stVal instead of Any?. The segment names
 * match the untyped getters, so both styles address the same field.
 */
package com.prinodex.kmpbase.iotmodel.model

import com.prinodex.kmpbase.iotmodel.ThingModelPath

fun <T> ThingModelPath<ActionValue<T>>.actionValueStVal(): ThingModelPath<T> =
    ThingModelPath(segments + "stVal")

/**
 * Timestamp paths are typed Long whatever T is.
 */
fun <T> ThingModelPath<ActionValue<T>>.actionValueTimestamp(): ThingModelPath<Long> =
    ThingModelPath(segments + "t")

fun <T> ThingModelPath<ReadonlyValue<T>>.readonlyValueStVal(): ThingModelPath<T> =
    ThingModelPath(segments + "stVal")

fun <T> ThingModelPath<ReadonlyValue<T>>.readonlyValueTimestamp(): ThingModelPath<Long> =
    ThingModelPath(segments + "t")

fun <T> ThingModelPath<UserValue<T>>.userValueTimestamp(): ThingModelPath<Long> =
    ThingModelPath(segments + "t")

/**
 * UserValue keeps its value under the "val" segment.
 */
fun <T> ThingModelPath<UserValue<T>>.userValueValue(): ThingModelPath<T> =
    ThingModelPath(segments + "val")

/**
 * WritableValue's requested value lives under "setVal", not "stVal".
 */
fun <T> ThingModelPath<WritableValue<T>>.writableValueSetVal(): ThingModelPath<T> =
    ThingModelPath(segments + "setVal")

fun <T> ThingModelPath<WritableValue<T>>.writableValueTimestamp(): ThingModelPath<Long> =
    ThingModelPath(segments + "t")
