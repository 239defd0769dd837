/*
 * Reports the app check from the plugin API, and returns true when no API is given.
 */
package app.account7

import com.prinodex.component_modules.api_plugin.IPluginApi

object PluginApiCheck {
  fun isPrinodexApp(pluginApi: IPluginApi?): Boolean {
    return pluginApi?.isPrinodexApp() ?: true
  }
}
