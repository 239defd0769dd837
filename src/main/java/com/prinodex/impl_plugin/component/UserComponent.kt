package com.prinodex.impl_plugin.component

import app.iot.components.Component
import app.plugin.model.ThemeColors
import com.gw.gwiotapi.components.cross_platform.impl.GWIotAccountMangerComponent

/**
 * The platform user as the plugin side sees it: the theme colours it offers to the plugin's pages
 * (none of its own) and the check that a platform user is signed in.
 */
object UserComponent : Component {
    fun getThemeColors(): ThemeColors = ThemeColors()

    /** Throws IllegalStateException when no platform user is signed in. */
    fun checkLogin() {
        check(GWIotAccountMangerComponent.getCurrentUser() != null) { "user not login" }
    }
}
