/*
 * Mutable per-ad-source record of name, ecpm and durations for SDK init, load and render; fields
 * are set after construction.
 */
package com.raltara.GWAdSDK.entity

data class AdSourceInfo (
    var adSourceName:String = "",
    var ecpm: Long = 0L,
    var loadDuration:Long = 0,
    var renderDuration:Long = 0,
    var adSourceSdk:String = "",
    var sdkInitDuration:Long = 0
){
}
