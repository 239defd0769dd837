/*
 * JSON entity carrying one immutable flag for whether an icon shows.
 */
package com.landalia.widget_webview.entity

import com.landalia.lib_json_kit.IJsonEntity

data class CustomWindowStatus(val isShowIcon: Boolean) : IJsonEntity
