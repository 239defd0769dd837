/*
 * String keys used for partial row refreshes of selection, folding, progress and playing state.
 */
package com.landalia.alarm_adapter.entity

enum class UpdatePayload(val key: String) {
    Select("select"),
    FoldChild("foldChild"),
    UpdateProgress("updateProgress"),
    Playing("playing")
}
