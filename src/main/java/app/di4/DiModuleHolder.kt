package app.di4

import com.prinodex.kmpbase.di.DiModule
import com.prinodex.kmpbase.di.DiModuleBuilder
import com.prinodex.kmpbase.di.diModule

object DiModuleHolder {

    /**
     * Built once, when the object first loads, by passing its builder to configure.
     */
    val module = diModule {
        configure(this)
    }

    fun configure(diModuleBuilder: DiModuleBuilder) {
    }
}
