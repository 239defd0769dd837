package quatemex.bridge

import butler.AiButlerBridge
import com.prinodex.kmpbase.di.diModule

/**
 * Binds AiButlerBridge to CalriNixHostBridge through single, so one instance is handed out.
 */
val calriNixDiModule = diModule {
    single<AiButlerBridge> { CalriNixHostBridge() }
}
