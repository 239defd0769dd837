/*
 * Describes one settings-list entry (icon, name, unread count, type and red-dot flag), with every
 * field defaulted.
 */
package app.playback

import com.landalia.user_center.entity.SettingFunctionType

data class SettingFunctionEntity(
    var iconRes: Int=0,
    var name: String="",
    var unread: Int=0,
    var type: SettingFunctionType = SettingFunctionType.TYPE_DEFAULT,
    var showRedDot: Boolean=false
)
