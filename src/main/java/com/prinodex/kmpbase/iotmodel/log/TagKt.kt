/*
 * Builds log tags under one shared prefix: makeTag("Net") returns "IoTModel/Net".
 */
package com.prinodex.kmpbase.iotmodel.log

const val TAG = "IoTModel"

fun makeTag(sub: String): String {
    return "$TAG/$sub"
}
