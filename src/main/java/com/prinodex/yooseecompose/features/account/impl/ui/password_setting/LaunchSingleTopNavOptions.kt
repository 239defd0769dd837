package com.prinodex.yooseecompose.features.account.impl.ui.password_setting

import androidx.navigation.NavOptionsBuilder

/** Shared `navigate { launchSingleTop = true }` options lambda. */
internal val LaunchSingleTopNavOptions: NavOptionsBuilder.() -> Unit = {
    launchSingleTop = true
}
