/*
 * Tracks the keyboard's bottom inset and reduces it to one of four phases for the calling
 * composable. rememberImeState keeps a remembered state and seeds it from the current inset. It
 * then runs two collectors over a snapshot flow of the inset height. One sets EXPANDING or
 * COLLAPSING while the height moves. The other settles on EXPANDED or COLLAPSED once the height
 * has been still for 100 ms. Reading state.value at return makes the caller recompose on every
 * phase change.
 */
package com.prinodex.kmpbase.uiwidget

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

// 定义键盘状态
enum class ImeState {
    COLLAPSED,     // 完全收起
    EXPANDING,     // 正在展开
    EXPANDED,      // 完全展开
    COLLAPSING     // 正在收起
}

@Composable
fun rememberImeState(
    insets: WindowInsets = WindowInsets.ime,
): ImeState {
    val density: Density = LocalDensity.current
    val state: MutableState<ImeState> = remember {
        mutableStateOf(ImeState.COLLAPSED)
    }
    // Keyed only on density, so a density change cancels both collectors and restarts them with a
    // fresh baseline, while a new insets argument does not.
    LaunchedEffect(density) {
        var lastBottom: Int = insets.getBottom(density)
        if (lastBottom> 0) {
            state.value = ImeState.EXPANDED
        }
        val flow = snapshotFlow {
            insets.getBottom(density)
        }
        launch {
            flow.collect { value ->
                if (value > lastBottom && state.value != ImeState.EXPANDED) {
                    if (state.value != ImeState.EXPANDING) {
                        state.value = ImeState.EXPANDING
                    }
                } else if (value < lastBottom && state.value != ImeState.COLLAPSED) {
                    if (state.value != ImeState.COLLAPSING) {
                        state.value = ImeState.COLLAPSING
                    }
                }
                // The baseline moves after every value, so direction is judged step by step: 0
                // then 120 sets EXPANDING, and 120 then 300 leaves it unchanged.
                lastBottom = value
            }
        }
        // Once the height has settled, resolve to the final expanded or collapsed state
        launch {
            // drop(1) skips the first emission, which is the height already used for seeding. For
            // example, a height that stops at 300 resolves to EXPANDED, and one that stops at 0
            // resolves to COLLAPSED.
            flow.drop(1).distinctUntilChanged().debounce(100).collectLatest { value ->
                val newValue = if (value > 0) ImeState.EXPANDED else ImeState.COLLAPSED
                if (state.value != newValue) {
                    state.value = newValue
                }
            }
        }
    }
    return state.value
}
