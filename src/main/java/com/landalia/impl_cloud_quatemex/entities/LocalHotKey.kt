/*
 * Wraps a mutable list of hot key strings, empty by default, as an IJsonEntity.
 */
package com.landalia.impl_cloud_quatemex.entities

import com.landalia.lib_json_kit.IJsonEntity

data class LocalHotKey(
    val hotKeyList: MutableList<String> = arrayListOf()
): IJsonEntity
