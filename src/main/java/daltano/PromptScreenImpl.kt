package daltano

import androidx.compose.runtime.Composable

object PromptScreenImpl: PromptScreen{
    @Composable
    override fun screen(keepWait: () -> Unit, noSound: () -> Unit) {
        // Forwards both callbacks unchanged, keepWait first, to DaltaNoScreen.
        DaltaNoScreen(keepWait, noSound)
    }
}
