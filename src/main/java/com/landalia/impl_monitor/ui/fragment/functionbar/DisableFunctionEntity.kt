/*
 * Pairs a function type and device id with an open status, marked as IJsonEntity.
 */
package com.landalia.impl_monitor.ui.fragment.functionbar

import com.landalia.lib_json_kit.IJsonEntity

data class DisableFunctionEntity(
    var type: DisableFunctionType,
    var deviceId: String,
    val openStatus: Boolean
) : IJsonEntity
