/*
 * Fixed Text composables for a screen's title, three id field labels and two button slots; none
 * take parameters or read state, so each always renders the same string.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object CalriNixBridgeScreenLambdas {
    @Composable
    fun TitleContent() {
        Text(text = "AI 管家调试参数")
    }

    @Composable
    fun SessionIdLabel() {
        Text(text = "sessionId")
    }

    @Composable
    fun DeviceIdLabel() {
        Text(text = "deviceId")
    }

    /**
     * The RowScope receiver means this can only be called inside a Row-scoped lambda, such as a
     * Material Button's content slot.
     */
    @Composable
    fun RowScope.SaveButtonContent() {
        Text(text = "保存")
    }

    @Composable
    fun AccessIdLabel() {
        Text(text = "accessId（必填）")
    }

    @Composable
    fun RowScope.CancelButtonContent() {
        Text(text = "取消")
    }
}
