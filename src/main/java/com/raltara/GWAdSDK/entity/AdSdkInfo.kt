/*
 * Immutable record of three SDK description strings, with value equality and copy() from the data
 * class.
 */
package com.raltara.GWAdSDK.entity

data class AdSdkInfo(
        val adSdkVersion: String = "",
        val adSdkChannel: String = "",
        val adSdkBuildTime: String = ""
)
