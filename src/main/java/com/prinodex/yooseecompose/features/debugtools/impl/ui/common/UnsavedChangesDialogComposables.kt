/*
 * Supplies fixed Chinese text for an unsaved-changes dialog; the two caption functions are
 * RowScope extensions, so they need a row receiver.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object UnsavedChangesDialogComposables {
    @Composable
    fun TitleText() {
        Text("未保存的修改")
    }

    @Composable
    fun MessageText() {
        Text("当前页面有未保存的修改，是否保存后退出？")
    }

    @Composable
    fun RowScope.SaveAndExitButton() {
        Text("保存并退出")
    }

    @Composable
    fun RowScope.DiscardButton() {
        // Alone among the four, the discard caption sets its own color.
        Text("放弃修改", color = Color(0xFFE53935))
    }
}
