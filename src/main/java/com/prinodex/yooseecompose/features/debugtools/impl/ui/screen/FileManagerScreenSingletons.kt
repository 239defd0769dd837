/*
 * Holds fixed Compose text slots for confirming a delete: delete and cancel labels used as button
 * content inside a RowScope, and a confirm-delete title. The fields ending in InDialog have the
 * same content as the others. Because they are object fields, each slot is one lambda instance
 * that stays the same across recompositions.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object FileManagerScreenSingletons {
    /**
     * The delete label is given a fixed color so it stands apart from the cancel label.
     */
    val deleteButtonTextLambda: @Composable RowScope.() -> Unit = @Composable { Text(text = "删除", color = Color(0xFFE53935)) }
    val cancelButtonTextLambda: @Composable RowScope.() -> Unit = @Composable { Text(text = "取消") }
    val confirmDeleteTextLambda: @Composable () -> Unit = @Composable { Text(text = "确认删除") }
    val deleteButtonTextLambdaInDialog: @Composable RowScope.() -> Unit = @Composable { Text(text = "删除", color = Color(0xFFE53935)) }
    val cancelButtonTextLambdaInDialog: @Composable RowScope.() -> Unit = @Composable { Text(text = "取消") }
    val confirmDeleteTextLambdaInDialog: @Composable () -> Unit = @Composable { Text(text = "确认删除") }
}
