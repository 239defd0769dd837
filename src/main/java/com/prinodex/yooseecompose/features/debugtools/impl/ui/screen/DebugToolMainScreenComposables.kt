/*
 * Holds the debug tool main screen's slot contents as lambda values, each calling a private
 * composable that emits one fixed Text. Because the vals live in a singleton, each slot receives
 * the same lambda instance on every recomposition. The RowScope receivers make the button lambdas
 * fit row-typed button slots.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * DebugToolMainScreen - 所有 Composable Lambdas 的单例对象
 */
internal object DebugToolMainScreenComposables {
    // ==================== confirmButton Lambdas ====================
    val ConfirmButtonLambda: @Composable RowScope.() -> Unit = { ConfirmButton() }

    // ==================== exitButton Lambdas ====================
    val ExitButtonLambda: @Composable RowScope.() -> Unit = { ExitShortcutButton() }

    // ==================== title / masterSwitchOffText Lambdas ====================
    val TipTextLambda: @Composable () -> Unit = { TipText() }
    val MasterSwitchOffLambda: @Composable () -> Unit = { MasterSwitchOffText() }

    // ==================== 具名可组合函数 ====================

    @Composable
    private fun RowScope.ConfirmButton() {
        Text("确定")
    }

    @Composable
    private fun RowScope.ExitShortcutButton() {
        // Passing a color here overrides the inherited content color, so this label stays white
        // whatever surface or theme the enclosing button uses.
        Text("退出并关闭快捷入口", color = Color.White)
    }

    @Composable
    private fun TipText() {
        Text("提示")
    }

    @Composable
    private fun MasterSwitchOffText() {
        Text("总开关已关闭，无法完成跳转")
    }
}
