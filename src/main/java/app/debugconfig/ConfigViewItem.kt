/*
 * Wraps a ConfigItem with a nullable value and an enabled flag, and reads key, description and
 * type straight from that item on each access.
 */
package app.debugconfig

import app.debugtools.config.ConfigItem
import com.prinodex.yooseecompose.features.debugtools.api.model.configitem.ConfigType

data class ConfigViewItem(
    val configItem: ConfigItem,
    val value: String?,
    val enable: Boolean
) {

    val key: String
        get() = configItem.itemKey

    val description: String
        get() = configItem.itemName

    val type: ConfigType
        get() = configItem.configType

}
