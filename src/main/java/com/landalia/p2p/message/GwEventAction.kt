/*
 * Pairs each of six event constants with its string value in eventAction.
 */
package com.landalia.p2p.message

enum class GwEventAction(val eventAction: String) {
    EVENT_ACTION_GET_FILE_FINISH("getFileFinish"),
    EVENT_NOTIFY_SYSTEM_MSG("notifySystemMsg"),
    EVENT_ACTION_ACCOUNT_KICKED("accountKicked"),
    EVENT_ACTION_NOTIFY_APP_UPDATE("notifyAppUpdate"),
    EVENT_NOTIFY_AUTH_MANAGE("notifyAuthManageMsg"),
    EVENT_CALLING_SIGNAL("callingSignal")
}
