/*
 * List entry holding a title and the type value handed to RecyclerDialog.ItemTypeHolder.
 */
package com.landalia.device_setting.tdevice.smartalert

import com.landalia.lib_json_kit.IJsonEntity
import app.dialog4.RecyclerDialog

data class StringItem(
    val type: Int,
    val title: String
) : RecyclerDialog.ItemTypeHolder(type), IJsonEntity
