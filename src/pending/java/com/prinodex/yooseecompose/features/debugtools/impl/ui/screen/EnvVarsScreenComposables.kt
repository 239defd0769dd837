/*
 * Exposes the environment variables screen's slot contents as lambdas that a singleton creates
 * once, each delegating to a private composable. The text and button lambdas each emit one fixed
 * Text. The two LazyItemScope lambdas can be passed as LazyColumn item content, and they call
 * showLoadingIndicator and showEmptyState respectively.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * EnvVarsScreen - 所有 Composable Lambdas 的单例对象
 */
internal object EnvVarsScreenComposables {
    // ==================== title / button Lambdas ====================
    val ConfirmDeleteTextLambda: @Composable () -> Unit = { ConfirmDeleteText() }
    val TipTextLambda: @Composable () -> Unit = { TipText() }
    val DeleteButtonLambda: @Composable RowScope.() -> Unit = { DeleteButton() }
    val CancelButtonLambda: @Composable RowScope.() -> Unit = { CancelButton() }
    val GotItButtonLambda: @Composable RowScope.() -> Unit = { GotItButton() }
    val AddConfigButtonLambda: @Composable RowScope.() -> Unit = { AddConfigButton() }

    // ==================== LazyColumn item Lambdas ====================
    val ListItemFirstLambda: @Composable LazyItemScope.() -> Unit = { EnvVarsFirstItem() }
    val ListItemSecondLambda: @Composable LazyItemScope.() -> Unit = { EnvVarsSecondItem() }

    // ==================== 具名可组合函数 ====================

    @Composable
    private fun ConfirmDeleteText() {
        Text("确认删除")
    }

    @Composable
    private fun TipText() {
        Text("提示")
    }

    @Composable
    private fun RowScope.DeleteButton() {
        // An explicit color overrides the inherited content color, so this label keeps the same
        // ARGB value regardless of the button's colors.
        Text("删除", color = Color(0xFFE53935))
    }

    @Composable
    private fun RowScope.CancelButton() {
        Text("取消")
    }

    @Composable
    private fun RowScope.GotItButton() {
        Text("知道了")
    }

    @Composable
    private fun RowScope.AddConfigButton() {
        Text("新增配置")
    }

    /**
     * The LazyItemScope receiver lets this function back ListItemFirstLambda, whose type requires
     * that scope as receiver.
     */
    @Composable
    private fun LazyItemScope.EnvVarsFirstItem() {
        showLoadingIndicator()
    }

    @Composable
    private fun LazyItemScope.EnvVarsSecondItem() {
                            showEmptyState()
    }
}
