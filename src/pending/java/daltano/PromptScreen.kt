package daltano

import androidx.compose.runtime.Composable
import yx.Action2

interface PromptScreen {
    /**
     * Composable, so screen must be called only from within a composition.
     */
    @Composable
    fun screen(keepWait: Action2<Unit>, noSound: Action2<Unit>)
}
