package app.di2

import app.service.AppService
import com.prinodex.kmpbase.di.DiModule
import com.prinodex.kmpbase.di.diModule

object DiModules {

    private val module: DiModule =
        diModule {
            // The factory always returns the one AppServices object, never a new instance.
            single(AppService::class, null) { AppServices }
        }

    fun modules(): List<DiModule> = listOf(module)
}
