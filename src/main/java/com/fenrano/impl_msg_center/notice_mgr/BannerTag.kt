/*
 * Gives each banner slot its string tag; names and values do not always match, as BANNER_HOME_TOP
 * carries "icon".
 */
package com.fenrano.impl_msg_center.notice_mgr

/**
 *
 * @Description: banner tag
 */
enum class BannerTag(val tag: String) {
    BANNER_HOME("Home"),
    BANNER_MY("My"),
    Banner_VAS_HOME("VasHome"),
    BANNER_HOME_TOP("icon"),
    BANNER_FLOAT_ICON("floating-icon"),
    BANNER_IMPORTANT("important_Home"),
    BANNER_DEV_LIST_TOP("DevListTop"),
    BANNER_MONITOR_EVENT("MonitorPage"),
    BANNER_EVENT_PAGE("EventPage"),
    BANNER_MONITOR_FLOAT("MonitorFloat"),
}
