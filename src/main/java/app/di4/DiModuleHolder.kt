/*
 * Builds a DI module whose only binding is a singleton DebugConfigProvider backed by
 * DebugToolsFeatureImpl. The same configure step can also be applied to another builder.
 */
package app.di4

import com.prinodex.kmpbase.di.DiModule
import com.prinodex.kmpbase.di.DiModuleBuilder
import com.prinodex.kmpbase.di.diModule
import com.prinodex.yooseecompose.features.debugtools.impl.DebugToolsFeatureImpl
import debugconfig.DebugConfigProvider

object DiModuleHolder {

    /**
     * Built when the object is first initialized, by running configure on the module's own
     * builder.
     */
    val module = diModule {
        configure(this)
    }

    fun configure(diModuleBuilder: DiModuleBuilder) {
        diModuleBuilder.single<DebugConfigProvider> { DebugToolsFeatureImpl() }
    }
}
