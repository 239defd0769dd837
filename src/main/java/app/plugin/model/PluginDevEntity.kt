/*
 * Immutable plugin data: URL, module, link types, and nullable serial and device id.
 */
package app.plugin.model

data class PluginDevEntity(
    val readyUrl: String,
    val productModule: String,
    val supportLinkTypes: Int,
    val sn: String?,
    val deviceId: String?,
)
