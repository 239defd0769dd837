/*
 * Two outcomes a format request can end with: success or failure.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.record_setting

enum class FormatResult { Success, Failure }
