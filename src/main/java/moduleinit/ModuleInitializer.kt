package moduleinit

import app.componentlocator.ServiceLocator
import com.landalia.compo_api_push.api.IPushApi

/**
 * Module init steps at the end of the main-process start, once the APIs are registered: the push
 * module's in-app part.
 */
object ModuleInitializer {
    @JvmStatic
    fun initialize() {
        ServiceLocator.getInstance().getApi(IPushApi::class.java)?.initModuleInApp()
    }
}
