/*
 * Single-field immutable record holding a device id string, marked as IJsonEntity.
 */
package com.landalia.impl_webview.entity.js_param

import com.landalia.lib_json_kit.IJsonEntity

data class GestureUpdate(val deviceId: String):IJsonEntity
