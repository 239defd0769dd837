/*
 * Declares a composable screen contract whose caller supplies two no-argument callbacks.
 */
package daltano

import androidx.compose.runtime.Composable

interface PromptScreen {
    @Composable
    fun screen(keepWait: () -> Unit, noSound: () -> Unit)
}
