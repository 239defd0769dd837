package app.di2

import app.service.AppService
import com.prinodex.kmpbase.di.DiModule
import com.prinodex.kmpbase.di.diModule
import daltano.PromptScreen
import daltano.PromptScreenImpl

object DiModules {

    private val module: DiModule =
        diModule {
            // The factory always returns the one AppServices object, never a new instance.
            single(AppService::class, null) { AppServices }
            // The prompt dialog's screen that ComposeApiImpl asks the container for.
            single(PromptScreen::class, null) { PromptScreenImpl }
        }

    fun modules(): List<DiModule> = listOf(module)
}
