package daltano

import androidx.compose.runtime.Composable
import yx.Action2

object PromptScreenImpl: PromptScreen{
    @Composable
    override fun screen(keepWait: Action2<Unit>, noSound: Action2<Unit>) {
        // Forwards both callbacks unchanged, keepWait first, to DaltaNoScreen.
        DaltaNoScreen(keepWait, noSound)
    }
}
