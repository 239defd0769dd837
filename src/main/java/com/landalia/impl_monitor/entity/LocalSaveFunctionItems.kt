/*
 * JSON holder for a nullable list of locally saved function items.
 */
package com.landalia.impl_monitor.entity

import com.landalia.lib_json_kit.IJsonEntity

class LocalSaveFunctionItems: IJsonEntity {
    var localItems: List<FunctionItem>? = null
}
