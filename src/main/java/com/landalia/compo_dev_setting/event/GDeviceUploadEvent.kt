/*
 * LiveEvent carrying a device id with its upload status code.
 */
package com.landalia.compo_dev_setting.event

import com.jeremyliao.liveeventbus.core.LiveEvent

data class GDeviceUploadEvent(val deviceId: String, val uploadStatus: Int) : LiveEvent
