/*
 * Data record, implementing IJsonEntity, for one page: add mode, start and end times, success
 * value, error codes, failure reason, and location, Bluetooth and camera permission values.
 */
package com.landalia.compo_impl_confignet.entity

import com.landalia.lib_json_kit.IJsonEntity

data class Page(
    var addMode: String? = null,
    var page: String = "",
    var startTime: Long = 0L,
    var endTime: Long = 0L,
    var success: Int = 0,
    var errorCode: String? = null,
    var failReason: String? = null,
    var devErrorCode:String?=null,
    var cloudErrorCode: String?=null,
    /**
     * 定位权限
     */
    var locationPer: Int = 0,
    /**
     * 蓝牙权限
     */
    var bluetoothPer: Int = 0,
    /**
     * 相机权限
     */
    var cameraPer: Int = 0,
) : IJsonEntity {}
