/*
 * Namespaces MainFgTag, four tags for main-screen sections: device list, smart guard, mall and app
 * settings.
 */
package com.landalia.api_shell.constant

class AppShellConstant {
    enum class MainFgTag {
        MAIN_FG_TAG_DEV_LIST, MAIN_FG_TAG_SMART_GUARD, MAIN_FG_TAG_MALL, MAIN_FG_TAG_APP_SETTING
    }
}
