package com.prinodex.kmpbase.uiwidget.picker

/**
 * Data class for a picker option
 * @param label The display label
 * @param value The underlying value
 * @param subLabel Optional sub-label, empty by default
 */
data class PickerOption<T>(
    val label: String,
    val value: T,
    val subLabel: String = ""
)
