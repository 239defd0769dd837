/*
 * Enumerates the two record platforms the record settings can tell apart.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.record_setting

enum class RecordPlatform { X, T }
